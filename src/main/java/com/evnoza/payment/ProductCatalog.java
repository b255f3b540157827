/*
 * Builds the fixed list of coin packages offered for purchase. getProducts fills the products
 * field with six Product entries, each linked back to this catalog, in order of price from 648
 * down to 6, and returns that same list.
 */
package com.evnoza.payment;

import java.util.ArrayList;

public final class ProductCatalog {


  /**
   * Raw ArrayList, so callers must cast each element to Product.
   */
  ArrayList products = new ArrayList();

  public ArrayList getProducts() {

    // Each entry sets displayName and displayText to the same text, with price and coinCount kept
    // as strings that callers must parse.
    Product product = new Product(this);
    product.displayName = "￥648=64800金币";
    product.displayText = "￥648=64800金币";
    product.price = "648";
    product.coinCount = "106376";
    products.add(product);

    product = new Product(this);
    product.displayName = "￥388=38800金币";
    product.displayText = "￥388=38800金币";
    product.price = "388";
    product.coinCount = "59154";
    products.add(product);

    product = new Product(this);
    product.displayName = "￥168=16800金币";
    product.displayText = "￥168=16800金币";
    product.price = "168";
    product.coinCount = "23950";
    products.add(product);

    product = new Product(this);
    product.displayName = "￥68=6800金币";
    product.displayText = "￥68=6800金币";
    product.price = "68";
    product.coinCount = "9388";
    products.add(product);

    product = new Product(this);
    product.displayName = "￥18=1800金币";
    product.displayText = "￥18=1800金币";
    product.price = "18";
    product.coinCount = "2445";
    products.add(product);

    product = new Product(this);
    product.displayName = "￥6=600金币";
    product.displayText = "￥6=600金币";
    product.price = "6";
    product.coinCount = "810";
    products.add(product);
    return products;
  }

}
