package it.jKey.applications.ginipad.logic;

import it.jKey.applications.sourceEditor.processUtility.SystemRunningProcess;
import it.jKey.util.variableParser.parser.ScopeParser;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**Questa classe eredita la struttura comune a compilatore e macchina virtuale per l'esecuzione
dei processi e contiene alcuni metodi di utilità riferiti al classpath.*/
public class RunningProcessUtility extends SystemRunningProcess implements GinipadProperties{
public RunningProcessUtility() {
    }


/*----INIZIO metodi relativi al classpath---- */

/**Rimuove spazi dal buffer passato come parametro, scorrendolo dalla fine; dopo ogni spazio
rimosso il carattere precedente viene saltato.*/
private static String removeSpaces(StringBuffer sb){
    for(int ind=sb.length()-1;ind>0;ind--) if(sb.charAt(ind)==' ') sb.deleteCharAt(ind--);
    return sb.toString();
}/*------Fine private static String removeSpaces------*/
/**
 * Only the plain space counts; a tab in a path does not cause quoting.
 */
protected static boolean containsSpace(String str){
    for(int index=0;index<str.length();index++){
        if(str.charAt(index)==' ') return true;
        }    //Fine ricerca
    return false;
    }/*------Fine metodo containsSpace------*/

/**Analizza il file e restituisce il package dichiarato nel file.
@return package dichiarato del file*/
protected static String getDeclaredPackage(File file) throws IOException{
    // FileReader decodes the source with the platform default charset.
    FileReader reader=new FileReader(file);
    try{ return ScopeParser.parsePackageAndImportDeclarations(reader).getDeclaredPackage(); }
    finally{ reader.close(); }
    }/*------Fine metodo getDeclaredPackage------*/
/**Verifica se le directory che contengono il file ricalcano il package dichiarato nel file.
@param sourceFile    Il file sorgente del programma.
@param declaredPackage    Il package dichiarato nel file.
@return true, se ogni segmento del package corrisponde alla directory nella posizione corrispondente,
altrimenti false. */
private static boolean isValidClasspath(File sourceFile, String declaredPackage){
    // Example: "/src/a/b/A.java" with package "a.b" compares "b" with "b", then "a" with "a", and
    // returns true. An empty package skips the loop and returns true.
    File fileSourceDir=sourceFile.getParentFile();
    /*Si estraggono i segmenti dal package, dall'ultimo al primo, e si controlla che le directory
    ricalchino la successione di package*/
    String packageSegment="";
    String declaredPackageCopy=declaredPackage;
    int packageSegmentLength=declaredPackageCopy.length();
    while(packageSegmentLength>0){
        packageSegmentLength=declaredPackageCopy.lastIndexOf('.');   //indice dell'ultimo punto
        if(packageSegmentLength<0){
                packageSegmentLength=0;
                packageSegment=declaredPackageCopy;
                }else packageSegment=declaredPackageCopy.substring(packageSegmentLength+1);
        declaredPackageCopy=declaredPackageCopy.substring(0,packageSegmentLength);
        if(!packageSegment.equals(fileSourceDir.getName())) return false;
        fileSourceDir=fileSourceDir.getParentFile();
        }/*------Fine analisi package------*/
    return true;
    }

/**Restituisce il numero di segmenti del package dichiarato, ovvero il numero di punti più uno.
@param declaredPackage Il package dichiarato
@return La profondità della directory contenente le classi.*/
protected static int getClasspathDepth(String declaredPackage){
    // Example: "a.b.c" gives 3. An empty string gives 1, so the default package must be handled
    // before this is used, as estractClasspath does.
    int depth=1;
    for(int i=0;i<declaredPackage.length();i++) if(declaredPackage.charAt(i)=='.') depth++;
    return depth;
    }/*------Fine metodo getClasspathDepth------*/
/**Restituisce la directory radice del classpath per il file sorgente indicato.
@param sourceFile Il codice sorgente.
@return Se le directory ricalcano il package dichiarato, la directory che si trova tanti livelli
sopra il file quanti sono i segmenti del package; altrimenti la directory che contiene il file.*/
protected static File estractClasspath(File sourceFile) throws IOException{
    String declaredPackage=getDeclaredPackage(sourceFile);

    File fileSourceDir=sourceFile.getParentFile();
    if(isValidClasspath(sourceFile,declaredPackage)){
        // In the default package the root is the file's own directory.
        if(declaredPackage.equals("")) return fileSourceDir;
            else{
            int classpathDepth=getClasspathDepth(declaredPackage);
            // Climbs one level per segment from the file's directory: "/src/a/b" with package
            // "a.b" climbs twice to "/src".
            for(int idx=0;idx<classpathDepth;idx++){
                fileSourceDir=fileSourceDir.getParentFile();
                }/*------Fine attraversamento gerarchia directory------*/
            return fileSourceDir;
            }/*------Fine accertamento definizione package------*/
        }/*------Fine controllo validità classpath------*/
        else{
            // When the directories do not match the package, the file's own directory is used as
            // the root.
            return fileSourceDir;
            }/*------Fine esistenza effettiva gerarchia di directory dichiarata------*/
    }/*------Fine metodo estractClasspath------*/
/*----FINE metodi relativi al classpath---- */

}/*------Fine classe RunningProcessUtility------*/
