// Stand-in for part of an outside library of item, entry and node lists that the functions in
// app/functions call; written from those callers.
package app.functions;

public final class Item {
  public final ItemDefinition.ItemType type;
  public final Object key;
  public final Object value;
  public final int flags;

  public Item(ItemDefinition.ItemType type, Object key, Object value, int flags) {
    this.type = type;
    this.key = key;
    this.value = value;
    this.flags = flags;
  }

  public ItemDefinition.ItemType getType() {
    return type;
  }

  // A copy with the ItemList.MODE flag set or cleared.
  public Item withFlag(boolean on) {
    return new Item(type, key, value, on ? flags | ItemList.MODE : flags & ~ItemList.MODE);
  }
}
