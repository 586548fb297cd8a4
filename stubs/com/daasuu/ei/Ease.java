// Stand-in for com.daasuu:EasingInterpolator, which is not served here (see README): the one ease
// that ShineButton uses.
package com.daasuu.ei;

public enum Ease {
    QUART_OUT
}
