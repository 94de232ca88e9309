package it.jKey.util.prettyPrinter;

import it.jKey.util.ParsingException;
import it.jKey.util.javaParser.JavaParserFrontend;
import it.jKey.util.javaParser.syntaxtree.Node;
import it.jKey.util.javaParser.visitor.TreeDumper;

import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * This provides access to the functionality of the prettyprinter.
 * The prettyprinter consists in two parts:
 * First the TreeFormatter adds nodes to the syntaxtree describing the
 * indentation depth. Then the TreeDumper writes the formatted tree
 * to the output.
 */

public class PrettyPrinter
{
	/**
	 * Order matters: the formatter has to add its indentation nodes to the tree before the dumper
	 * writes it. A parse error throws ParsingException before anything is written to output.
	 */
	public static void beautify(Reader input,
													 Writer output,
			                     int indentstep,
			                     int offset,
			                     boolean setindentation) throws ParsingException
	{
		Node n = JavaParserFrontend.CompilationUnit(input);

		TreeFormatter formatter =new TreeFormatter(indentstep, offset, setindentation);
		n.accept(formatter);

		TreeDumper dumper = new TreeDumper(output);
		dumper.startAtNextToken(); // suppresses dump of preceeding comment or
			// whitespace
		n.accept(dumper);
	}


	public static void main(String[] args) throws Exception
	{
		if(args.length != 1) {
			System.out.println("Usage: java PrettyPrinter <filename>");
		} else {
			Reader input=new FileReader(args[0]);
			Writer output= new OutputStreamWriter(System.out);
			// Indent step 2 and offset 0, with setindentation false.
			beautify(input, output, 2, 0, false);
			output.flush();
		}
	}
}
