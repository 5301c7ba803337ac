// Stand-in for the AdsMogo SDK's per-app display settings: colours as hex without '#'.
package com.adsmogo.model.obj;

public class Extra {
    public String bgColor = "FFFFFF";
    public String textColor = "000000";
    public int locationOn = 1;
}
