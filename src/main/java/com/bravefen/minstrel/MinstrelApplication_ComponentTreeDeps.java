/*
 * Declares an empty final class whose body holds no members or code.
 */
package com.bravefen.minstrel;

public final class MinstrelApplication_ComponentTreeDeps {
}
