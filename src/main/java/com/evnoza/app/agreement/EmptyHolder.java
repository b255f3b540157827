/*
 * Declares a final class with no members and no behavior.
 */
package com.evnoza.app.agreement;

final public class EmptyHolder {
}
