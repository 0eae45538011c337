/*
 * An empty class in the tree bean package, with no fields, constructors or methods of its own.
 */
package com.talvalor.office.util.tree.bean;

public class Bean {

}
