/*
 * Declares an empty final class with no fields or methods.
 */
package com.prinolia.paydays;

public final class WagestreamApplication_ComponentTreeDeps {
}
