package net.solnevo.bully.portable;

/**
 * Implemented by the portable station menus; exposes the menu's position in the station list.
 */
public interface PortableStation {
    /**
     * Returns the listPos given to the menu's constructor.
     */
    int bully$index();
}
