package it.jKey.applications.applicationFramework.ui;

import it.jKey.applications.applicationFramework.logic.ApplicationLogic;

import java.util.Hashtable;
import java.util.prefs.Preferences;

import javax.swing.Action;
import javax.swing.JFrame;

/**Classe base astratta per la finestra principale di un'applicazione.
Il costruttore crea la logica dell'applicazione (ApplicationLogic) e costruisce la View
attraverso una sequenza di template method implementati dalle sottoclassi.*/
public abstract class AbstractApplicationUI extends JFrame{

	/**La tabella delle azioni attribuite all'interfaccia utente*/
	private Hashtable /*<String,Action>*/ commands;
	/**Le azioni create per l'interfaccia utente*/
	private Action[] actions;
	/**La logica dell'applicazione*/
	private ApplicationLogic applicationLogic;

	/**Costruisce la View dell'applicazione, crea la logica dell'applicazione,
	installa i Listener e inizializza l'ambiente di esecuzione.
	L'intero algoritmo è suddiviso nei seguenti passi:
	0. la chiusura della finestra non ha alcun effetto predefinito.*/
	public AbstractApplicationUI(){
		// These steps run inside the superclass constructor, so subclass overrides execute before
		// the subclass's own field initializers; fields a subclass initialises at declaration are
		// still unset while its template methods run.
		super();
		/*Questa chiamata fa in modo che qualunque evento di chiusura venga gestito dall'applicazione*/
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		/*1. Si esegue la pre-inizializzazione*/
		this._preInit();
		/*2. Si crea la logica dell'applicazione, in modo che la View possa notificarle
		le azioni dell'utente*/
		applicationLogic=createApplicationLogic();
		/*3. Si installano i valori per tutte le proprietà delle Action*/
		this._installActionProperties();
		/*4. I Component visualizzati dalla View vengono istanziati ma non ancora disposti
		da alcun Layout*/
		this._setupUiComponents();
		/*5. Segue la composizione della View, in cui i Component istanziati vengono
		disposti dal Layout scelto*/
		this._buildUi();
		/*6. Si installano le proprietà dei Component, ovvero colori, titoli, font, ecc.*/
		this._installDefaults();
		/*7. Si definiscono le scorciatoie da tastiera*/
		this._installKeyBindings();
		/*8. Si installano i Listener delle interazioni dell'utente*/
		this._installListeners();
		/*9. Si inizializza l'ambiente di esecuzione*/
		this._inizializeEnvironment();
	}


	/**
	 * Until this returns, the logic field is null, so _preInit and this factory itself must not
	 * call getApplicationLogic or getPreferences.
	 */
	protected abstract ApplicationLogic createApplicationLogic();

	protected ApplicationLogic getApplicationLogic(){
		return applicationLogic;
	}

    /**
     * Delegates to the logic, so calling it before createApplicationLogic has returned throws
     * NullPointerException.
     */
    public Preferences getPreferences(){
    return applicationLogic.getPreferences();
    }


	/*----------------------------------------------INIZIO Template Method del costruttore chiamati da AbstractApplicationUI----------------------------------------------*/

	/**Primo passo del costruttore, eseguito prima della creazione della logica dell'applicazione.*/
	protected abstract void _preInit();

	/**Installa nomi, icone, mnemonici, acceleratori e descrizioni brevi delle Action
	attribuite all'interfaccia utente.*/
	protected final void _installActionProperties(){
		// Names are installed first because createActionTable keys the action table by each
		// Action's Name.
		this.__installActionNames();
		this.__installActionIcons();
		this.__installActionMnemonics();
		this.__installActionAccelerators();
		this.__installActionShortDescriptions();
	}
		protected abstract void __installActionNames();
		protected abstract void __installActionIcons();
		protected abstract void __installActionMnemonics();
		protected abstract void __installActionAccelerators();
		protected abstract void __installActionShortDescriptions();

    protected abstract void _setupUiComponents();
	protected abstract void _buildUi();
	protected abstract void _inizializeEnvironment();
	protected abstract void _installDefaults();
	protected abstract void _installKeyBindings();
	protected abstract void _installListeners();

	/*----------------------------------------------FINE Template Method del costruttore chiamati da AbstractApplicationUI----------------------------------------------*/


	/**Crea una tabella che associa il nome di ciascuna Action all'Action stessa.
	 @return Hashtable<String,Action>*/
	protected Hashtable/*<String,Action>*/ createActionTable(){
	Hashtable table=new Hashtable();
	Action[] actionArray=getActions();

	for(int i=0;i<actionArray.length;i++){
		Action action=actionArray[i];
		// Hashtable rejects null keys, so every Action needs a Name before the table is first
		// built; two Actions with the same Name leave only the last one in the table.
		table.put(action.getValue(Action.NAME),action);
		}
	return table;
	}


	/**Restituisce l'Action associata al nome indicato.
	 Alla prima chiamata il metodo costruisce l'intera tabella, utilizzando
	il metodo createActionTable.
	 @param actionCommand il nome dell'azione
	 @return l'action associata al nome*/
	public final Action getAction(String actionCommand){
	// The table is built once and cached, so Actions renamed later are still found under their old
	// names; the lazy build is not synchronized.
	if(this.commands==null) this.commands=createActionTable();
	return (Action)commands.get(actionCommand);
	}

	/**
	 * The returned array is cached by getActions and handed out to every caller as the same
	 * instance.
	 */
	protected abstract Action[] createActions();


	/**Crea le azioni alla prima chiamata; l'inizializzazione non è sincronizzata.*/
	public final Action[] getActions(){
		// If createActions returns null, nothing is cached and it is called again on the next
		// request.
		if(this.actions==null) this.actions=createActions();
		return this.actions;
	}

	/**Restituisce il nome correntemente attribuito all'applicazione.
	@return il nome correntemente attribuito all'applicazione*/
	public abstract String getApplicationName();

}
