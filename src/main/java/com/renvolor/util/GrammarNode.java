/*
 * One node of the rule tree built by GrammarParser. A terminal holds literal text; a non-terminal
 * holds ordered children that are matched as a sequence or as alternatives. Parent links let the
 * parser climb the tree while matching.
 */
package com.renvolor.util;

import java.util.ArrayList;
import java.util.List;

public class GrammarNode {	
	
	final GrammarParser owner;
	String name; // name of the node
	boolean optional;
	/**
	 * Defaults to sequence; parseExpression switches it to choice when the expression uses '|'.
	 */
	int kind;

	GrammarNode parent;
	/**
	 * Null until the first addChild.
	 */
	List<GrammarNode> children;
    boolean terminal;
	
	/**
	 * For a terminal, this is the literal it must match, set at construction. For a non-terminal,
	 * it is the text of the last terminal child matched, and the parser clears it before each
	 * match.
	 */
	String captured; // The substring captured so far	
	
	GrammarNode (GrammarParser owner, String theName, boolean isOptional, boolean isTerminal) {
		this.owner = owner;
		this.name = theName;        
        this.optional = isOptional;
        this.terminal = isTerminal;
        this.kind = GrammarParser.NODE_SEQUENCE;
        
        if (isTerminal)
        	this.captured = theName;        
	}
	
	public String getName() {
		return this.name;
	}
	
	public void setCaptured(String captured) {
		this.captured = captured;
	}
	
	public void setOptional(boolean optional) {
		this.optional = optional;
	}
	
	public void setParent(GrammarNode parent) {
		this.parent = parent;
	}
		
	public void setKind(int kind) {
		this.kind = kind;
	}	
		
	public boolean isOptional() {
		return this.optional;
	}	
	
	public void addChild(GrammarNode child) {
		if (this.children == null) {
			this.children = new ArrayList<GrammarNode>();
		}
		this.children.add(child);
	}
			
	public boolean isTerminal() {
		return this.terminal;
	}

	public GrammarNode getParent() {		
		return this.parent;
	}
			
	public int getKind() {
		return this.kind;
	}

	public List<GrammarNode> getChildren() {		
		return this.children;
	}

	public String getCaptured() {		
		return this.captured;
	}	
}
