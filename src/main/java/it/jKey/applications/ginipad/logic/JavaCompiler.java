package it.jKey.applications.ginipad.logic;

import it.jKey.applications.applicationFramework.logic.DocumentDescriptor;
import it.jKey.applications.sourceEditor.logic.CompileException;
import it.jKey.applications.sourceEditor.logic.CompilerWrapper;
import it.jKey.util.PreferencesDecorator;

import java.io.File;
import java.io.IOException;
import java.util.prefs.Preferences;

public class JavaCompiler extends RunningProcessUtility implements CompilerWrapper{
    public JavaCompiler() {
    }//Fine costruttore


    /**
     * Any failure, such as an unreadable or unparsable source, falls back to the file's directory,
     * so this never throws.
     */
    public static File estractSourcepath(File sourceFile){
    try{
        return estractClasspath(sourceFile);
    }catch(Exception e){    //Il sorgente non è analizzabile: si usa la directory che contiene il file.
        return sourceFile.getParentFile();
    }
    }//Fine metodo estractSourcepath


    private String estractExtendedClasspath(Preferences preferences){
    String extendedClasspath="";
    // Every entry is prefixed by the separator, so the result starts with it: entries "a" and "b"
    // on Unix give ":a:b"; no entries give "".
    File[] classpathArray=PreferencesDecorator.getFileArray(preferences,ADDITIONAL_CLASSPATH,new File[0]);
    for(int i=0;i<classpathArray.length;i++){
        extendedClasspath+=File.pathSeparator+classpathArray[i].toString();
        }
    return extendedClasspath;
    }/*------Fine metodo estractExtendedClasspath------*/


    private String estractJavacCommand(Preferences preferences) throws CompileException{
    /*Ricerca il compilatore nella JDK home directory*/
    String javacCommand="";
    // With no JDK location stored, the lookup uses "bin/javac" relative to the working directory.
    File jdkHome=PreferencesDecorator.getFile(preferences,JDK_LOCATION,new File(""));

    File javacExecutable=new File(jdkHome,"bin/javac.exe");
    if(!javacExecutable.exists()) javacExecutable=new File(jdkHome,"bin/javac");
    if(!javacExecutable.exists()){
        String compilerNotFound="Command line compiler \"javac.exe\" not found. Please set the system path correctly,or open the Options panel and locate the JDK directory";
        printMessage(compilerNotFound);
        throw new CompileException(compilerNotFound);
        }else javacCommand=javacExecutable.getAbsolutePath();
    return javacCommand;
    }/*------Fine metodo estractJavacCommand------*/




    public void compile(DocumentDescriptor documentDescriptor, Preferences preferences) throws CompileException,IOException{
    stopProcessing();

    File sourcefile=documentDescriptor.getFile();
    printMessage("Parsing file "+sourcefile.getName()+"......");

    File sourcepathRoot=estractSourcepath(sourcefile);
    // The default output directory is "out" under the sourcepath root, not under the file's own
    // directory.
    File outputDirectoryLocation=PreferencesDecorator.getFile(preferences,OUTPUT_DIRECTORY_LOCATION,new File(sourcepathRoot,"out/"));
    String sourcepathStringRoot=sourcepathRoot.getAbsolutePath();
    String extendedClasspath=estractExtendedClasspath(preferences);
    String sourcefilePath=sourcefile.getAbsolutePath();
    String outputDirectory=outputDirectoryLocation.getAbsolutePath();
    // Thrown before the command line is built, so a missing compiler aborts without running
    // anything.
    String javacCommand=estractJavacCommand(preferences);

    printMessage("....sourcepath root located: "+sourcepathRoot.getAbsolutePath());
    /*Ora si prepara la linea di comando per javac, composta dal path al compilatore,
    dalle opzioni scelte nelle preferenze e dal path al singolo file .java*/
    printMessage("Now composing command line");

    /*Si mettono gli apici intorno ai path che contengono almeno uno spazio*/
    if(containsSpace(sourcepathStringRoot)) sourcepathStringRoot="\""+sourcepathStringRoot+"\"";
    // The whole joined classpath, including its leading separator, is wrapped in a single pair of
    // quotes.
    if(containsSpace(extendedClasspath))    extendedClasspath="\""+extendedClasspath+"\"";
    if(containsSpace(sourcefilePath))       sourcefilePath="\""+sourcefilePath+"\"";
    if(containsSpace(outputDirectory))      outputDirectory="\""+outputDirectory+"\"";

    String optimize="";
    String deprecation="";
    String nowarn="";
    String verbose="";
    String outputDir="";
    String classpath="";
    String source="";

    /*Il classpath viene passato solo se sono stati indicati percorsi aggiuntivi*/
    if(!extendedClasspath.equals("")) classpath=" -classpath "+extendedClasspath;
    // Each option string carries its own surrounding spaces, so plain concatenation keeps the
    // tokens apart.
    if(preferences.getBoolean(OPTIMIZE,false)) optimize=" -O ";
    if(preferences.getBoolean(DEPRECATION,false)) deprecation=" -deprecation ";
    if(preferences.getBoolean(NOWARN,false)) nowarn=" -nowarn ";
    if(preferences.getBoolean(VERBOSE,false)) verbose=" -verbose ";
    // Defaults to true, so "-source 1.4" is passed unless the preference is turned off.
    if(preferences.getBoolean(SOURCECODE_ASSERT_SUPPORT,true)) source=" -source 1.4 ";
    if(preferences.getBoolean(OUTPUT_DIRECTORY,false)){
        outputDir=" -d "+outputDirectory;
        /*Con l'opzione -d il compilatore salva i file compilati nella directory indicata,
        che si cerca quindi di creare*/
        try{
        // Errors while creating the output directory are ignored.
        outputDirectoryLocation.mkdirs();
        outputDirectoryLocation.createNewFile();
        }catch(Exception e){}
        }
    // Example with only optimize on: "/jdk/bin/javac -O  -source 1.4  -sourcepath /src
    // /src/p/A.java".
    String sourcepathString=" -sourcepath "+sourcepathStringRoot;
    /*Si compone la linea di comando, che inizia con il path al compilatore*/
    String commandLine=javacCommand+
        optimize+
        deprecation+
        nowarn+
        verbose+
        source+
        outputDir+
        sourcepathString+
        classpath+
        " "+
        sourcefilePath;
    String outputDirectoryMessage;
    // The message uses the quoted form of the output path when it contains spaces.
    if(preferences.getBoolean(OUTPUT_DIRECTORY,false)) outputDirectoryMessage=outputDirectory;
    else outputDirectoryMessage=sourcefile.getAbsoluteFile().getParent();
    this.executeCommandLine(commandLine,"File "+documentDescriptor.getFileName()+" compiled.\n"+"Output directory: "+outputDirectoryMessage ,"Compilation interrupted");
    }/*------Fine metodo compile------*/

}/*------Fine classe JavaCompiler------*/
