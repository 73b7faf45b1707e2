package com.quadevik.danadesa;

/**
 * The generated resource ids under the names the layouts read them by.
 */
final class ResourceIds
{
    private ResourceIds() {
    }

    static final class StyleableAttrs
    {
        private StyleableAttrs() {
        }

        /** Index 0 is the scrim drawable, attribute insetForeground. */
        static final int[] ScrimInsetsFrameLayout = R.styleable.ScrimInsetsFrameLayout;
    }
}
