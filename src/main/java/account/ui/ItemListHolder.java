package account.ui;

import java.util.ArrayList;

/**
 * Raw list that stays null until assigned; callers must cast the elements.
 */
public final class ItemListHolder {
    public ArrayList items;
}
