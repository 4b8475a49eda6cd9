/*
 * Mutable holder for an untyped list, which stays null until a caller assigns it.
 */
package account.ui;

import java.util.List;

public final class ItemListHolder {
    public List items;
}
