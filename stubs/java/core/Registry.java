// Stand-in for part of an outside library of item, entry and node lists that the functions in
// app/functions call; written from those callers. The registry holds the default item type.
package core;

import app.functions.ItemDefinition;

public final class Registry {
  public static final Registry instance = new Registry();
  public final ItemDefinition.ItemType defaultType = new ItemDefinition.ItemType("default");

  public static Registry getInstance() {
    return instance;
  }
}
