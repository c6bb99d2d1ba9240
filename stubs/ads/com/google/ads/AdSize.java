// Stand-in for the old Google ad SDK's banner sizes (an ad service, not rebuilt here).
package com.google.ads;

/**
 * Only BANNER is defined here; the SDK's AdSize also offers other sizes, such as IAB_MRECT.
 */
public enum AdSize {
    BANNER
}
