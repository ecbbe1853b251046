// Replacement for LitePal's LitePalSupport (LitePal is not served). The models that extend it are
// never stored or loaded by the app, so the base holds no storage logic.
package org.litepal.crud;

public class LitePalSupport {
}
