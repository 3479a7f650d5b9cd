// Stand-in for a part of an unidentified library whose lambdas R8 merged into app/functions (item,
// entry and node lists); written from those callers. The registry holds the default item type.
package core;

import app.functions.ItemDefinition;

public final class Registry {
  public static final Registry instance = new Registry();
  public final ItemDefinition.ItemType defaultType = new ItemDefinition.ItemType("default");

  public static Registry getInstance() {
    return instance;
  }
}
