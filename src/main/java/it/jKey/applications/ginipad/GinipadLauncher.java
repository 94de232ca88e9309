package it.jKey.applications.ginipad;

import it.jKey.applications.applicationFramework.logic.AlreadyOpenedException;
import it.jKey.applications.applicationFramework.logic.FileTypeNotSupportedException;
import it.jKey.applications.ginipad.ui.GinipadUI;
import it.jKey.util.SplashWindow;

import java.io.File;
import java.io.IOException;

/**Questa classe serve per l'avviamento di Ginipad. Esegue semplici operazioni preliminari prima
dell'avviamento vero e proprio.*/
public class GinipadLauncher{

	/**Cerca di rimuovere i file di classe relativi al precedente look and feel e le relative directory.*/
	private static void removeOldLookAndFeelFiles(){
		// Paths are relative to the working directory. File.delete removes a directory only when
		// it is empty, so each parent up to five levels is removed only if nothing else is left in
		// it. Any failure is ignored.
		try{
		File dir=new File("com/l2fprod/gui/plaf/skin/SkinLookAndFeel.class");
		if(dir.exists()){
		new File("com/l2fprod/gui/plaf/skin/SkinLookAndFeel$1.class").delete();
		dir.delete();
		dir.getParentFile().delete();
		dir.getParentFile().getParentFile().delete();
		dir.getParentFile().getParentFile().getParentFile().delete();
		dir.getParentFile().getParentFile().getParentFile().getParentFile().delete();
		dir.getParentFile().getParentFile().getParentFile().getParentFile().getParentFile().delete();
			}
		}catch(Exception e){}
	}/*------Fine metodo removeOldLookAndFeelFiles------*/


	public static void main(String[] arg){
		removeOldLookAndFeelFiles();
		// The splash is shown while the main window is built and hidden only after that window
		// becomes visible.
		SplashWindow splash=new SplashWindow("icons/GinipadSplash.jpg",null,100000);
		GinipadUI ginipadUI=new GinipadUI();
		// Only exactly one argument is taken as a file to open. Load errors are printed and the
		// window still opens without the document.
		if(arg.length==1){
			File file=new File(arg[0]);
			try{
				ginipadUI.getGinipadLogic().loadDocument(file);
			}catch(IOException e ){System.out.println("I/O error");
			}catch(FileTypeNotSupportedException e){System.out.println("File not supported error");
			}catch(AlreadyOpenedException e){System.out.println("File "+file+" already opened");
			}
		}/*------Fine costruzione eventuale primo documento------*/
		ginipadUI.setVisible(true);
		splash.setVisible(false);
	}/*------Fine metodo statico main------*/

}
