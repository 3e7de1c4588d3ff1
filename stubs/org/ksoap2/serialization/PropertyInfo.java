// Stand-in for ksoap2's PropertyInfo, which no registry reached here serves: only the two type
// constants that the app passes to SoapHelper.addProperty. Compiled with the app.
package org.ksoap2.serialization;

public class PropertyInfo {

    public static final Class INTEGER_CLASS = Integer.class;
    public static final Class STRING_CLASS = String.class;
}
