package it.jKey.util.prettyPrinter;

/**
 * This is thrown if the TreeFormatter figured out something weired
 * in the input.
 */

class TreeFormatterException extends java.lang.RuntimeException
{
    /**
     * Unchecked, so it can leave beautify without being declared.
     */
    TreeFormatterException() 
    {
        super();
    }


    TreeFormatterException(String message)
    {
        super(message);
    }

}
