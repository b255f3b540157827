/*
 * Holds one coin package's display text, price and coin amount as strings, with a link back to the
 * ProductCatalog that built it.
 */
package com.evnoza.payment;

public class Product
{
  public String coinCount;
  public String displayName;
  public String displayText;
  public String price;
  final ProductCatalog catalog;

  public Product(ProductCatalog productCatalog)
  {
    this.catalog = productCatalog;
  }
}
