package it.jKey.applications.sourceEditor.ui.outputPanels;

import java.awt.BorderLayout;
import java.awt.Color;
import java.beans.EventHandler;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.StringReader;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class JavacOutputPanel extends InteractiveOutputPanel {
	
	private JEditorPane console;
	
	/**
	 * Colors are kept as six hex digits without a leading '#', as made by toHexString.
	 */
	private String messageHexColor;
	private String errorHexColor;
	private String foregroundHexColor;
	
	public JavacOutputPanel() {
		super();
		setLayout(new BorderLayout());
		
		console=new JEditorPane();
		console.setEditable(false);
		console.setContentType("text/html");
		
		messageHexColor=toHexString(Color.BLUE);
		errorHexColor=toHexString(Color.RED);
		
		foregroundHexColor=toHexString(getForeground());
		
		
		
		console.setFont(getFont());
		console.setBackground(getBackground());
		console.setForeground(getForeground());
		
		
		addPropertyChangeListener("background",EventHandler.create(PropertyChangeListener.class,console,"background","source.background"));
		// Only the color used for plain error lines changes here; lines already shown keep the
		// color they were added with.
		addPropertyChangeListener("foreground",new PropertyChangeListener (){
	
			public void propertyChange(PropertyChangeEvent event) {
				foregroundHexColor=toHexString((Color)event.getNewValue());
			}			
		});
		addPropertyChangeListener("font",EventHandler.create(PropertyChangeListener.class,console,"font","source.font"));	
		
		console.addHyperlinkListener(new LinkListener());
		
		add(new JScrollPane(console));
		
	}
	
	public void setMessagesColor(Color c) {
		messageHexColor=toHexString(c);
	}

	public void setErrorColor(Color c) {
		errorHexColor=toHexString(c);
	}
	
	
	private void appendHTMLLine(String s){
		// The component font does not carry into the HTML text, so the font's style, face and size
		// are written into each line's markup.
		if (console.getFont().isBold())
			s="<B>"+s+"</B>";
		if (console.getFont().isItalic())
			s="<I>"+s+"</I>";
		s="<FONT FACE=\""+console.getFont().getFontName()+"\">"+
		"<FONT POINT-SIZE="+console.getFont().getSize()+">"+s+"</FONT>"+
		"</FONT>";
		HTMLDocument doc=(HTMLDocument)console.getDocument();
		try {
			// The root element ends after an implicit final newline, so one less is the end of the
			// shown content, which is where the new line is parsed in.
			int pos=doc.getDefaultRootElement().getEndOffset()-1;
			HTMLEditorKit.Parser parser=doc.getParser();
			HTMLEditorKit.ParserCallback callback=doc.getReader(pos);
			Boolean ignoreCharsetDirective=(Boolean)doc.getProperty("IgnoreCharsetDirective");
			parser.parse(new StringReader(s),callback,ignoreCharsetDirective==null?false:ignoreCharsetDirective.booleanValue());
			// flush hands the parsed content to the document; without it the line would not
			// appear.
			callback.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		console.setCaretPosition(doc.getLength());
	}
	
	public void appendOutputLine(String s) {
		s="<FONT COLOR=\"green\">"+escapeHTML(s)+"</FONT>";
		appendHTMLLine(s);
	}

	/**
	 * "A.java:12: error" gives true at the ':' before '1', while "C:\dir" gives false because its
	 * ':' is followed by '\'.
	 */
	private boolean containsNumber(String s){
		for (int i=0;i<s.length();i++){
			if (s.charAt(i)==':'){
				int j=i+1;
				if (j<s.length()){
					if (Character.isDigit(s.charAt(j)))
						return true;
				}
			}	
		}
		return false;
	}
	
	public void appendErrorLine(String s) {
		s=escapeHTML(s);
		if (containsNumber(s)){
			s="<a href=\"file://"+s+"\"><FONT COLOR=\""+errorHexColor+"\">"+s+"</FONT></a>";
		}else{
			s="<FONT COLOR=\""+foregroundHexColor+"\">"+s+"</FONT>";
		}
		appendHTMLLine(s);
	}
	
	public void appendMessageLine(String s) {
		s="<FONT COLOR=\"#"+messageHexColor+"\">"+escapeHTML(s)+"</FONT>";
		appendHTMLLine(s);
	}

	/**
	 * A line is shown as it was given: its markup characters become entities.
	 */
	private static String escapeHTML(String s){
		return s.replaceAll("&","&amp;").replaceAll("<","&lt;").replaceAll(">","&gt;").replaceAll("\"","&quot;");
	}
	
	/**
	 * Each channel is padded to two digits: Color(10, 200, 5) gives "0ac805".
	 */
	public static String toHexString(Color c){
		String r=Integer.toHexString(c.getRed());
		String g=Integer.toHexString(c.getGreen());
		String b=Integer.toHexString(c.getBlue());
		if (r.length()<2) r="0"+r;
		if (g.length()<2) g="0"+g;
		if (b.length()<2) b="0"+b;
		return r+g+b;
	}

	
	class LinkListener implements HyperlinkListener{
		public void hyperlinkUpdate(HyperlinkEvent e) {
			if (e.getEventType()==HyperlinkEvent.EventType.ACTIVATED){
				String text=e.getURL().toString();
				
				// splits the link into the file path and the line number following ':'
				StringBuffer pathBuffer=new StringBuffer();
				StringBuffer lineNumberBuffer=new StringBuffer();
				
				outer:
				for (int i=0;i<text.length();i++){
					if (text.charAt(i)!=':'){
						pathBuffer.append(text.charAt(i));
					}else{

						if (text.charAt(i)==':'&&i<text.length()&&!Character.isDigit(text.charAt(i+1))){
							pathBuffer.append(text.charAt(i));
						}else{
							for (int j=i+1;j<text.length();j++){
								if (Character.isDigit(text.charAt(j))){
									lineNumberBuffer.append(text.charAt(j));
								}else{
									break outer;
								}
							}
						}
					}
				}
				
				// If no digits were collected, the exception is swallowed and no LinkEvent is fired.
				try {
					// "file:/home/A.java" gives "/home/A.java", "file://C:\A.java" gives "C:\A.java".
					String path=pathBuffer.toString().substring(5).replaceFirst("^/+", "");
					// A ':' as the second character marks a drive-letter path; any other path gets
					// one leading slash back so it stays absolute.
					File file=new File(path.indexOf(':')==1 ? path : "/"+path);
					fireLinkToSource(new LinkEvent(JavacOutputPanel.this, file, Integer.parseInt(lineNumberBuffer.toString())));
				} catch (Exception e1) {
				}
						
			}
		}
	}
	
	public void clearPanel() {
		console.setText("");
	}
}
