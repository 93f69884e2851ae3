package com.meizu.flyme.calculator.view.drawerlayout;

/**
 * Implemented by a view that receives window insets from ChildInsetsListener and passes them to
 * its children itself.
 */
interface ChildInsetsHost {
    /**
     * Called with the window insets to hand on to the children.
     *
     * @param insets Insets to apply
     * @param topOnly true when the insets include a top inset.
     */
    void setChildInsets(Object insets, boolean topOnly);
}
