/*
 * Item whose type makes SnooperAdapter build a ChangeSetCard for it.
 */
package crypto;

public class ChangeSetItem extends Item {
    @Override
    public ItemType getType() {
        return ItemType.CHANGE_SET;
    }
}
