// Stand-in for Brigadier's LiteralCommandNode (what registering returns).
package com.mojang.brigadier.tree;

public class LiteralCommandNode<S> {
}
