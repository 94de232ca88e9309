package it.jKey.applications.ginipad.logic;

import it.jKey.applications.applicationFramework.logic.DocumentDescriptor;
import it.jKey.applications.sourceEditor.logic.ExecutionException;
import it.jKey.applications.sourceEditor.logic.RuntimeWrapper;
import it.jKey.util.PreferencesDecorator;

import java.io.File;
import java.io.IOException;
import java.util.prefs.Preferences;

public class JavaRuntime extends RunningProcessUtility implements RuntimeWrapper{
public JavaRuntime() {
    }




private boolean isValidFileExtension(File file){
    // Any name containing ".java" passes, including "A.java.bak".
    return file.getName().indexOf(".java")!=-1;
}
private String composePackagePrefix(File sourcefile) throws IOException{
String declaredPackage=RunningProcessUtility.getDeclaredPackage(sourcefile);
// Example: package "a.b" becomes "a.b."; no package gives "".
if(!declaredPackage.equals("")) declaredPackage+=".";
return declaredPackage;
}

public void execute(DocumentDescriptor documentDescriptor, Preferences preferences) throws ExecutionException,IOException{
    File sourcefile=documentDescriptor.getFile();
    if(!isValidFileExtension(sourcefile)) throw new ExecutionException("File "+sourcefile.getName()+" has an incorrect file extension");
    /*La directory radice del classpath si ottiene confrontando il package dichiarato nel
    codice sorgente con le directory che contengono il file*/
    File processPathFile=estractClasspath(sourcefile);
    // When an output directory is enabled, classes are looked for there, with the same "out"
    // default the compiler uses.
    if(preferences.getBoolean(OUTPUT_DIRECTORY,false)) processPathFile=PreferencesDecorator.getFile(preferences,OUTPUT_DIRECTORY_LOCATION,new File(processPathFile,"out/"));
    String classPath=processPathFile.getAbsolutePath();
    File[] classpathArray=PreferencesDecorator.getFileArray(preferences,ADDITIONAL_CLASSPATH,new File[0]);
    for(int i=0;i<classpathArray.length;i++){
        classPath+=File.pathSeparator+classpathArray[i].toString();
        }/*------Fine composizione classpath------*/
    if(RunningProcessUtility.containsSpace(classPath)) classPath="\""+classPath+"\"";

    String vm="";
    /*Ricerca la virtual machine nella JDK home directory*/

    File jdkHome=PreferencesDecorator.getFile(preferences,JDK_LOCATION,new File(""));
    // The first candidate that exists wins; javaw.exe is tried first and bin/java last.
    File javaExecutable=new File(jdkHome,"bin/javaw.exe");
    if(!javaExecutable.exists()) javaExecutable=new File(jdkHome,"bin/java.exe");
    if(!javaExecutable.exists()) javaExecutable=new File(jdkHome,"bin/java");
    if(!javaExecutable.exists()){
        String vmNotFound="Java runtime not found. Please set the system path correctly,or open the Options panel and locate the JDK directory";
        printMessage(vmNotFound);
        throw new ExecutionException(vmNotFound);
        }else vm=javaExecutable.getAbsolutePath();

    String enableSystemAssertion="";
    String enableAssertion="";
    // Assertion flags are added only with source assertion support on; -ea defaults on and -esa
    // off.
    if(preferences.getBoolean(SOURCECODE_ASSERT_SUPPORT,true)){
    if(preferences.getBoolean(ENABLE_ASSERTION,true)) enableAssertion=" -ea ";
    if(preferences.getBoolean(ENABLE_SYSTEM_ASSERTION,false)) enableSystemAssertion=" -esa ";
    }
    // The class name is cut at the first ".java": "A.java" with package "p" gives the argument
    // "p.A".
    String packagePrefix=composePackagePrefix(sourcefile);
    /*La virtual machine richiede il nome della classe: si elimina l'estensione .java dal nome del file*/
    String programName=sourcefile.getName().substring(0,sourcefile.getName().indexOf(".java"));
    /*La linea di comando contiene la virtual machine, le opzioni sulle asserzioni, il classpath
    e il nome completo della classe*/
    executeCommandLine(vm+enableAssertion+enableSystemAssertion+" -classpath "+classPath+" "+packagePrefix+programName,"Process "+programName+" terminated.","Process "+programName+" interrupted");

    }
}
