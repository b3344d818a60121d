/*
 * Declares an empty public class with no fields or methods.
 */
package zenrelio.hud.huds.shop;

public strictfp class ShopItemMenu {}
