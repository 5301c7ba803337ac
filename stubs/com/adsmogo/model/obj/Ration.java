// Stand-in for the AdsMogo SDK's ration: one ad network and its key.
package com.adsmogo.model.obj;

public class Ration {
    public String name;
    public String key;
}
