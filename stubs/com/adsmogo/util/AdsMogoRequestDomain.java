// Stand-in for the AdsMogo SDK's server names: cfg.<second domain><third domain>.
package com.adsmogo.util;

import java.util.Arrays;
import java.util.List;

public class AdsMogoRequestDomain {
    public static String getSecondDomain() {
        return "adsmogo.";
    }

    public static List<String> getThirdDomains() {
        return Arrays.asList("com", "net", "mobi");
    }
}
