package it.jKey.applications.ginipad.javaEditorFileChooser;

import it.jKey.util.ExampleFileFilter;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class JavaEditorFileChooser extends JFileChooser{

	/**FileChooser che propone un filtro per i file con estensione .java, lasciando comunque
	disponibile il filtro AcceptAll.*/
	public JavaEditorFileChooser(){
	ExampleFileFilter filter = new ExampleFileFilter();
	filter.addExtension("java");
	filter.setDescription("Java Source");

	this.setAcceptAllFileFilterUsed(true);
	this.setFileFilter(filter);
	}/*------Fine costruttore JavaEditorFileChooser------*/

	/**Rispetto al dialogo standard di salvataggio:
	0. se il file selezionato esiste, viene chiesta conferma della sovrascrittura; in caso negativo il dialogo viene riproposto;
	1. se il file non ha estensione .java, l'estensione viene sostituita con .java e il dialogo viene riproposto.
	@return il valore restituito dal dialogo standard di salvataggio*/
	 public int showSaveDialog(Component parent){
	 // Each retry calls this method again recursively, so the value returned is that of the last
	 // dialog shown; cancelling any retry returns its cancel value.
	 int returnValue = super.showSaveDialog(parent);

	 if(returnValue==JFileChooser.APPROVE_OPTION){
		File file=this.getSelectedFile();
		String name=file.getName();

		/*Si controlla se il file esiste già e si chiede se sovrascriverlo*/
		if(file.exists()){

			int selection=JOptionPane.showConfirmDialog(this,"File "+name+" already exists. Override?","Override "+name,JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);

			/*Se la sovrascrittura non è autorizzata, si ripropone il dialogo di salvataggio*/
			if(selection!=JOptionPane.YES_OPTION) return showSaveDialog(parent);
		}/*------Fine controllo sovrascrittura file------*/

		/*Si cerca il primo punto nel nome del file; tutto ciò che segue, punto compreso,
		è considerato estensione. Se non ci sono punti, l'estensione è vuota.*/
		int dotIndexPosition=name.indexOf('.');
		// Examples: "Foo.txt" becomes "Foo.java", "Foo" becomes "Foo.java", and "Foo.tar.java" has
		// extension ".tar.java" and also becomes "Foo.java".
		if(dotIndexPosition==-1) dotIndexPosition=file.getName().length();

		if(!name.substring(dotIndexPosition,name.length()).equals(".java")){
		/*L'estensione è assente o diversa da .java: la si sostituisce e si ripropone il dialogo,
		in modo da ripetere anche il controllo sull'esistenza del file*/
			String newName=name.substring(0,dotIndexPosition)+".java";
			// The parent directory is kept, so the renamed file stays in the folder the user
			// chose.
			setSelectedFile(new File(file.getParentFile(),newName));
			return showSaveDialog(parent);
		}/*------Blocco di sostituzione dell'estensione------*/
		else return returnValue;
	 }/*------Fine blocco di controllo sullo showSaveDialog------*/
	 else return returnValue;
	 }/*------Fine metodo showSaveDialog------*/

}
