package it.jKey.applications.ginipad.logic;

import it.jKey.applications.applicationFramework.logic.AlreadyOpenedException;
import it.jKey.applications.applicationFramework.logic.DocumentDescriptor;
import it.jKey.applications.applicationFramework.logic.FileTypeNotSupportedException;
import it.jKey.applications.applicationFramework.logic.MutableDocumentDescriptor;
import it.jKey.applications.plainTextEditor.logic.DefaultEditor;
import it.jKey.applications.plainTextEditor.logic.Editor;
import it.jKey.applications.sourceEditor.logic.CompilerWrapper;
import it.jKey.applications.sourceEditor.logic.RuntimeWrapper;
import it.jKey.applications.sourceEditor.logic.SourceEditorLogic;
import it.jKey.guiComponents.syntaxEditor.SyntaxEditorPane;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileFilter;

public class GinipadLogic extends SourceEditorLogic implements GinipadProperties{

    private FileFilter javaFileFilter;    //Inizializzato alla prima richiesta del filtro.
/**
 * Static counter shared by all instances; default names run Class0.java, Class1.java and so on,
 * and a number is never reused during one run.
 */
private static long classCardinalNumber=0;


public GinipadLogic(){
    }//Fine costruttore


    /*------------------------------------------INIZIO  funzioni esterne---------------------------------------------------------*/

    /**Verifica che la directory passata come parametro possa essere considerata una JDK home directory. Si verifica che:
    1. esistano il comando javac o javac.exe nella cartella bin, contenuta nella JDK home directory
    2. esistano il comando java o java.exe nella cartella bin, contenuta nella JDK home directory
    3. sia presente la libreria jre/lib/rt.jar
    @return  true se la directory è una JDK home directory*/
    public static boolean isValidJDKLocation(File candidateDir){
    // Both the Windows and the Unix names of each tool are accepted; rt.jar must be under jre/lib.
    if(candidateDir==null) return false;
    if(!candidateDir.isDirectory()) return false;
    File javacExe=new File(candidateDir,"bin/javac.exe");
    File javac=new File(candidateDir,"bin/javac");
    File javaExe=new File(candidateDir,"bin/java.exe");
    File java=new File(candidateDir,"bin/java");
    File rtJar=new File(candidateDir,"jre/lib/rt.jar");
    return ((javacExe.exists()||javac.exists())&&(javaExe.exists()||java.exists())&&rtJar.exists());
    }/*------Fine metodo isValidJDKLocation------*/





    /**Restituisce il filtro che accetta i file gestiti da questo editor (.java e .jj)*/
    public FileFilter getFileFilter(){
    // The lazy creation is not synchronized; concurrent first calls may each create an equivalent
    // filter.
    if(javaFileFilter==null){
        javaFileFilter=new FileFilter(){
        public boolean accept(File pathname){
        // Matching is by a case-sensitive name suffix, so "A.JAVA" is rejected; directories are
        // judged only by their names too.
        return (pathname.getName().endsWith(".java")||pathname.getName().endsWith(".jj"));
        }};
    }/*------Fine inizializzazione filtro------*/
    return javaFileFilter;
    }


    /**Crea il sorgente di una classe vuota, con costruttore di default e metodo main opzionali*/
    public String createTemplateSource(DocumentDescriptor documentProperties, boolean defaultConstructor, boolean mainMethod){
    String defaultConstructorSource="";
    // Constructor and class names come from the file name without its extension: "Foo.java" gives
    // "public class Foo {" with "public Foo() {".
    if(defaultConstructor) defaultConstructorSource="\n  public "+documentProperties.getFileNameWithNoExtension()+"() {\n"+
               "\n"+
               "  }\n";
    String mainMethodSource="";
    if(mainMethod) mainMethodSource="\n  public static void main(String argv[]) {\n"+
                              "\n"+
                              "  }\n";
    String templateSource="public class "+documentProperties.getFileNameWithNoExtension()+" {\n"+
                          defaultConstructorSource+
                          mainMethodSource+
                          "}\n";
    return templateSource;
    }



    protected CompilerWrapper createCompiler(){
        return new JavaCompiler();
        }



    protected RuntimeWrapper createRuntime(){
        return new JavaRuntime();
        }



    protected Editor createEditor(){
        return new DefaultEditor(new SyntaxEditorPane());
        }



    protected MutableDocumentDescriptor _createDefaultDocumentDescriptor(){
    // The counter advances on every call, even if the document is never saved.
    return _createDefaultDocumentDescriptor(new File("Class"+Long.toString(classCardinalNumber++)+".java"));
    }



    /*------------------------------------------FINE funzioni esterne------------------------------------------------------------*/


    /**Crea un nuovo documento associato al file indicato, contenente il sorgente generato da createTemplateSource.*/
    public final void newJavaDocument(File file, boolean defaultConstructor, boolean mainMethod) throws FileTypeNotSupportedException,AlreadyOpenedException{
    // Both checks run before a document is created, so a rejected file leaves no new document
    // open.
    if(this.isAlreadyOpened(file)) throw new AlreadyOpenedException();
    if(!this.getFileFilter().accept(file)) throw new FileTypeNotSupportedException();
                try{
                // The template is generated after the file is set, because its class name is taken
                // from the descriptor's file name.
                MutableDocumentDescriptor documentDescriptor=newDocument();
                documentDescriptor.setFile(file);
                Editor editor=this.getEditorForDocument(documentDescriptor);
                String templateSource=createTemplateSource(documentDescriptor,defaultConstructor,mainMethod);

                editor.setText(templateSource);
                documentDescriptor.setNeverSavedBefore(true);

                }catch(PropertyVetoException e){}

    }/*------Fine metodo newJavaDocument------*/


    }/*------Fine classe GinipadLogic------*/
