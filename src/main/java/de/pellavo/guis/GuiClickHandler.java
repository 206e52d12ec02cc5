/*
 * Callback that GUI invokes with itself and the non-null element whose icon was clicked.
 */
package de.pellavo.guis;

@FunctionalInterface
public interface GuiClickHandler<C extends HasIcon> {

    void handleClick(GUI<C> sender, C chosen);
}
