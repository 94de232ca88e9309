package it.jKey.guiComponents.javaAdviser;

import it.jKey.util.variableParser.dataStructure.PackageAndImportDeclarations;
import it.jKey.util.variableParser.dataStructure.Scope;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.NumberFormat;

// Lists the METHODS and FIELDS of a class given its name.
public class MethodListEstractor {

	public static final String estractName(String str) {
		// Example: "java.lang.String" gives "String"; a name with no dot is returned unchanged.
		final int lastDot = str.lastIndexOf(".");
		if (lastDot == -1) {
			return str;
		} else {
			return str.substring(lastDot + 1);
		}
	}





	/**
	 * Return the name of a class. If the class is an array,
	 * the name is modified to be more human readable.
	 */
	public static final String getTypeName(Class clazz) {
		if (clazz.isArray()) {
			try {
				Class temp = clazz;
				int n = 0;
				// Example: int[][] unwraps twice to int and prints "int[][]", where getName()
				// would give "[[I".
				while (temp.isArray()) {
					n++;
					temp = temp.getComponentType();
				}
				StringBuffer buffer = new StringBuffer();
				buffer.append(temp.getName());
				for (int i = 0; i < n; i++) {
					buffer.append("[]");
				}
				return buffer.toString();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return clazz.getName();
	}




	/**
	 * This sorts in place, ignoring case, with O(n²) comparisons. It returns the same array, and
	 * duplicates are kept.
	 */
	public static String[] sort(String[] list) {
		for (int i = 0; i < list.length; i++) {
			for (int j = i; j < list.length; j++) {
				if (list[j].compareToIgnoreCase(list[i]) < 0) {
					final String temp = list[j];
					list[j] = list[i];
					list[i] = temp;
				}
			}
		}
		return list;
	}


	public static final String clean(Constructor constructor) {
		try {
			StringBuffer buff = new StringBuffer();
			buff.append(estractName(constructor.getName()));
			buff.append("(");
			Class paramTypes[] = constructor.getParameterTypes();
			for (int i = 0; i < paramTypes.length; i++) {
				buff.append(estractName(getTypeName(paramTypes[i])));
				if (i < (paramTypes.length - 1)) {
					buff.append(",");
				}
			}
			buff.append(")");
			return buff.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "<" + e + ">";
		}
	}




	public static final String clean(Method method) {
		try {
			StringBuffer buff = new StringBuffer();
			buff.append(estractName(method.getName()));
			buff.append("(");
			Class paramTypes[] = method.getParameterTypes();
			for (int i = 0; i < paramTypes.length; i++) {
				buff.append(estractName(getTypeName(paramTypes[i])));
				if (i < (paramTypes.length - 1)) {
					buff.append(",");
				}
			}
			buff.append(")");
			return buff.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "<" + e + ">";
		}
	}

	//////////////////////////////////////////////////////////////////////
	// TIMING HELPERS

	public static final long getActualTime() {
		return System.currentTimeMillis();
	}



	public static final void printResult(long startTime, String msg) {
		// Milliseconds are shown as seconds, so 1500 ms prints as 1.5 in the default locale's
		// number format.
		startTime = System.currentTimeMillis() - startTime;
		System.out.println(msg +
				" : " + NumberFormat.getInstance().format(startTime / 1000.0) + " seconds");
	}


	//////////////////////////////////////////////////////////////////////
	// METHOD LIST GENERATORS

	//Methods and fields
	public static String[] getMethodsAndFields(Class obj) {
		Field[] fields = obj.getFields();
		Method[] methods = obj.getMethods();
		// Fields come first and methods after, then all are sorted together into one list.
		String[] retval = new String[fields.length + methods.length];
		for (int i = 0; i < fields.length; i++) {
			retval[i] = fields[i].getName();
		}
		for (int i = 0; i < methods.length; i++) {
			retval[i + fields.length] = (clean(methods[i]));
		}
		return MethodListEstractor.sort(retval);
	}



	//Constructors
	public static String[] getConstructors(Class clazz) {
		Constructor[] constructors = clazz.getConstructors();
		String[] retval = new String[constructors.length];

		for (int i = 0; i < constructors.length; i++) {
			retval[i] = clean(constructors[i]);
		}
		return MethodListEstractor.sort(retval);
	}



	//Parse a line. The method returns an array containing a string summary of the type
	//of the identifier at the end of the line:
	//Example:
	//
	//line = "something = myString"
	//
	//If myString is declared as a String in the scope, this method will report all the
	//methods and fields of the String class, using the imports defined in the declarations.

	public static Object[] parseLine(String line,
			ClassLoader classLoader,
			Scope scope,
			PackageAndImportDeclarations packageAndImport) {
		//read the line and estract the last identifier, if there is one.
		//then, search the type in the declarations
		int index = line.length()-1;
		// This scans back over identifier characters. Example: "something = myString" gives
		// "myString". If the line ends in any other character, the identifier is empty.
		while (index >= 0 && Character.isJavaIdentifierPart(line.charAt(index))) {
			index--;
		}

		String identifierType = scope.getTypeForIdentifier(line.substring(index + 1));
		if (identifierType == null) {
			return null;
		}

		//now, identifierType is a full path or a path to be completed with imports or packages
		//the rule is the following: try first to use it as a full path or a Java API type(it is,
		//if there is a package). then, check in the imports. the in the packages imported looking for
		//class equal to  insert to path to the class name.
		try { //try with the identifierType as complete type
			// Passing false for initialize means static initializers of the advised class are
			// never run.
			return getMethodsAndFields(Class.forName(identifierType, //name
					false,									 //initialize
					classLoader));
		} catch (ClassNotFoundException e) { //ok, search in imports
			String[] imports = packageAndImport.getImportedClasses();
			for (int i = 0; i < imports.length; i++) {
				// The leading dot keeps "String" from matching an import such as "a.MyString".
				if (imports[i].endsWith("." + identifierType)) {
					try {
						return getMethodsAndFields(Class.forName(imports[i], //name
								false,									 //initialize
								classLoader));
					} catch (ClassNotFoundException ee) {}
				}
			}

			String[] packages = packageAndImport.getImportedPackages();
			for (int i = 0; i < packages.length; i++) {
				try {
					// The package entry and type name are joined with no separator added, so the
					// entry must already end with a dot.
					return getMethodsAndFields(Class.forName(packages[i] + identifierType, //name
							false,									 //initialize
							classLoader));
				} catch (ClassNotFoundException ee) {}
			}
		}
		// Reached when no full name, import or package resolves the type. Among imports and
		// packages, the first class that loads wins.
		return null;
	}
}
