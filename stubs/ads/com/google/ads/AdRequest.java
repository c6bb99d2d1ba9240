// Stand-in for the old Google ad SDK's ad request (an ad service, not rebuilt here). It carries nothing.
package com.google.ads;

public class AdRequest {
}
