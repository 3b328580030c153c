/*
 * Loads a small grammar of named rules and matches whole strings against its root rules. load
 * reads "$name = expression" lines into shared GrammarNode trees through parseExpression, then
 * resolves the names listed on "root" lines. findRule returns the first root that consumes the
 * entire text. matchAt works recursively on positions: a node that does not advance the position
 * counts as not matched, terminals compare literally with no whitespace skipping, and a choice
 * commits only to an alternative whose following sibling reaches the end of the text.
 */
package com.renvolor.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrammarParser {		
    /**
     * Node kinds. Sequence is package-visible because GrammarNode uses it as its default kind.
     */
    static int NODE_SEQUENCE = 1;
    private static int NODE_CHOICE = 2;
    	    
    /**
     * Maps rule names, without the leading '$', to their nodes. A name used before its definition
     * and the later definition therefore share one node. Generated optional groups are stored
     * under "$0", "$1" and so on.
     */
    private Map<String, GrammarNode> nodeCache; 
    /**
     * Counter for generated optional-group names; load resets it.
     */
    int nameCounter = 0;
    private List<GrammarNode> rootNodes = null;    
    
    /**
     * Returns the position after whatever node matched, starting at pos. Returning pos itself
     * means no match, so a match that consumes nothing cannot be told apart from a failure. A null
     * node returns pos unchanged.
     */
    private int matchAt(GrammarNode node, String text, int pos) {
        if (node != null) {
        	
            // A terminal's literal must appear exactly at pos. A match records the literal as the
            // parent's capture and advances by the literal's length.
            if (node.isTerminal()) {
            	// is terminal
                if (text.substring(pos).startsWith(node.getCaptured())) {
                    setCapture(node.getParent(), node.getCaptured());
                    int nextPos = pos + node.getCaptured().length();
                    pos = nextPos;
                } 
            } 
            else 
            {                
            	// is sequence type
                if (node.getKind() == NODE_SEQUENCE) 
                {
                    List<GrammarNode> children = node.getChildren();
                    for (int i = 0; i < children.size(); i++) 
                    {
                    	GrammarNode child = children.get(i);
                        int nextPos = matchAt(child, text, pos);
                        // A required child that does not advance stops the sequence and returns
                        // the position reached so far. matches() rejects that unless it equals the
                        // text length. Example for "go [to] home" on "gohome": "go" gives 2, the
                        // optional group stays at 2, and "home" gives 6.
                        if (child.isOptional() == false && pos == nextPos) {
                        	// MUST match, but failed, return
                            return pos;
                        }
                        // advance position if match
                        pos = nextPos;
                    }
                    // return the last aggregated position
                    return pos;
                } 
                else 
                {
                	// is choice type
                	List<GrammarNode> children = node.getChildren();
                	// If no alternative completes the text, pos stays where the choice began,
                	// which a required choice reports as a failure.
                	for (int i = 0; i < children.size(); i++) 
                    {
                    	// iterate over children
                		GrammarNode child = children.get(i);
                    	int nextPos = matchAt(child, text, pos);
                    	// An alternative qualifies if it advanced or is optional. It is kept only
                    	// when matching the node after this choice, starting where the alternative
                    	// stopped, reaches the end of the text. Example: with $a = $c z and $c =
                    	// x|xy on "xyz", "x" stops at 1 and z fails there, so captures are cleared
                    	// and "xy" is tried; it reaches 2, z then reaches 3, and 3 is returned.
                    	if (child.isOptional() == true || pos != nextPos) 
                    	{
                    		// that sub-branch matches
                  		    // then we try to visit and move to the next sibling
                    		GrammarNode sibling = findNextSibling(node);
                            // With no next sibling, matchAt(null) returns nextPos, so the
                            // alternative must itself reach the end of the text.
                            int newPos = matchAt(sibling, text, nextPos);
                            // Once the choice returns the text length, the enclosing sequence
                            // tries that sibling again at the end. The sibling cannot advance
                            // there, so the sequence also returns the text length and the whole
                            // match succeeds.
                            if (newPos == text.length())
                            {
                            	pos = newPos;
                            	break; // get the newPos matches text.length, proved to be "complete" matched
                            }
                            else
                            {
                            	// not a complete match: clear the captures of both sides
                            	clearCaptures(node);                  
                            	clearCaptures(sibling);
                            	continue;
                            }
                    	}
                    	// this child does not match, move on to the next one
                    }
                }
            }
        }
        return pos; // return the last aggregated position
    }

    /**
     * Finds the node that follows node's branch in its nearest sequence ancestor, climbing past
     * choice ancestors. Returns null when there is no sequence ancestor or the branch is the last
     * child.
     */
    private GrammarNode findNextSibling(GrammarNode node) {
    	GrammarNode parent = node.getParent();
    	while (parent != null && parent.getKind() != NODE_SEQUENCE) {    		
    		node = parent;
    		parent = parent.getParent();
    	}
    	if (parent == null) return null;
    	List<GrammarNode> children = parent.getChildren();
    	for (int i=0; i < children.size(); i++) {
    		if (node == children.get(i)) {
    			if ((i+1) < children.size()) {
    				GrammarNode child = children.get(i+1);
    				return child;
    			}
    		}    		
    	}
		return null;
    }

    /**
     * Parses the right side of one rule into the node named theName and returns it, or returns
     * null for an empty expression. Pieces separated by spaces form a sequence, pieces separated
     * by '|' form a choice, and mixing both in one expression throws. A piece starting with '$'
     * refers to another rule, "[...]" becomes an optional generated sub-rule, and anything else
     * becomes a literal terminal.
     */
    private GrammarNode parseExpression(String theName, String exp) throws Exception {
        if (exp.isEmpty()) 
            return null;
        
        List<String> piece = new ArrayList<String>();
        // split the expression into pieces
        int nextPos = 0;
        boolean multiChoice = false;
        boolean multiSeq = false;
        while (nextPos < exp.length()) 
        {
            char ch = exp.charAt(nextPos);
            if (ch == '[') 
            {
                // optional, find ']'
                int pos = (nextPos+1);
                // Counts nested brackets, so "[a [b]]" is taken as one piece ending at the outer
                // ']'.
                int bracket = 1;
                while ((pos < exp.length())) 
                {
                    // find next bracket pair
                    if (exp.charAt(pos) == '[')
                        bracket++;
                    else if (exp.charAt(pos) == ']')
                        bracket--;
                    if (bracket == 0)
                        break;

                    pos++;
                }

                if (pos >= exp.length()) 
                    throw new Exception("need ']' for exp : " + exp);

                piece.add(exp.substring(nextPos, pos+1));
                nextPos = pos+1;
            } 
            else if (ch == ' ') 
            {
                // multi sequences
                int pos = (nextPos+1);
                boolean sawChoice = false;
                // Skips a run of spaces and '|' characters. A '|' anywhere in the run makes it a
                // choice separator; otherwise it is a sequence separator.
                while ((pos < exp.length())) 
                {
                    if (exp.charAt(pos) == '|')
                        sawChoice = true;
                    if ((exp.charAt(pos) != ' ') && (exp.charAt(pos) != '|'))
                        break;
                    pos++;
                }
                if (sawChoice == false)
                    multiSeq = true;
                else
                    multiChoice = true;

                // A run containing '|' that reaches the end of the expression has nothing after
                // it, so it throws.
                if (pos >= exp.length() && sawChoice)
                    throw new Exception("multiple '|' found for exp : " + exp);

                nextPos = pos;
            } 
            else if (ch == '|') 
            {
                // multi choice
                int pos = (nextPos + 1);
                while ((pos < exp.length())) 
                {
                    if ((exp.charAt(pos) != ' ') && (exp.charAt(pos) != '|'))
                        break;
                    pos++;
                }
                if (pos >= exp.length())
                    throw new Exception("multiple '|' found for exp : " + exp);

                multiChoice = true;
                nextPos = pos;
            } 
            else if (ch == ']') 
            {
                // A ']' outside any bracket pair has nothing to close.
                throw new Exception("multiple ']' found for exp : " + exp);
            } 
            else 
            {
                // A plain piece runs until the next space or '|', so a bracket inside it stays
                // literal text.
                int pos = (nextPos + 1);
                while ((pos < exp.length())) 
                {
                    if ((exp.charAt(pos) == ' ') || (exp.charAt(pos) == '|'))
                        break;
                    pos++;
                }

                if (pos >= exp.length()) 
                    piece.add(exp.substring(nextPos));
                else 
                    piece.add(exp.substring(nextPos, pos));
                nextPos = pos;
            }
        }

        if (multiChoice && multiSeq) 
            throw new Exception("can not get method for exp : " + exp);

        int nodeKind = multiChoice ? NODE_CHOICE : NODE_SEQUENCE;
        // create node
        GrammarNode node = getOrCreateNode(theName, false, false);
        node.setKind(nodeKind);

        for (int i = 0; i < piece.size(); i++) 
        {
            String pieceExp = piece.get(i);
            // Terminals are created fresh for each occurrence rather than cached, and their name
            // is the literal text.
            GrammarNode child;
            if (pieceExp.startsWith("$")) 
                child = getOrCreateNode(pieceExp.substring(1), false, false);
            else if (pieceExp.startsWith("[")) 
            {
                // Strips the brackets and parses the inside as its own rule under a generated
                // name; the group as a whole is optional.
                pieceExp = pieceExp.substring(1, pieceExp.length()-1);
                String name = "$" + nameCounter;
                nameCounter++;
                child = parseExpression(name, pieceExp);
                child.setOptional(true);
            } 
            else 
                child = new GrammarNode(this, pieceExp, false, true);
            // Every reference resets a shared rule node's parent, so the node keeps the parent of
            // the last expression that used it; findNextSibling and captures follow that parent.
            child.setParent(node);
            node.addChild(child);
        }

        return node;
    }
    
    /**
     * Returns the cached node for name, or creates and caches a new one. The optional and terminal
     * flags apply only when the node is created.
     */
    private GrammarNode getOrCreateNode(String name, boolean isOptional, boolean isTerminal) {
    	GrammarNode node = null;
    	if (nodeCache == null) {
    		nodeCache = new HashMap<String, GrammarNode>();
    		node = new GrammarNode(this, name, isOptional, isTerminal);
    		nodeCache.put(name, node);
    	}
    	else 
    	{
    		node = nodeCache.get(name);
    		if (node == null) {
    			node = new GrammarNode(this, name, isOptional, isTerminal);
    			nodeCache.put(name, node);
    		}    		
    	}
    	return node;
	}

	/**
	 * Succeeds only when the root consumes the whole text, so a match on just a prefix returns
	 * false.
	 */
	private boolean matches(GrammarNode root, String theText) {
        clearCaptures(root); // drop the captures of an earlier text
        int pos = matchAt(root, theText, 0);
        if (theText.length() == pos) // matches all of the origin text
            return true;
        return false;
    }

	private void clearCaptures(GrammarNode node) {
        // Terminals are skipped because their captured field holds the literal they match;
        // clearing it would break later matches.
        if ((node == null) || (node.isTerminal() == true))
            return;
        
        node.setCaptured((String)null);                                       
        List<GrammarNode> children = node.getChildren();
        for (int i = 0; i < children.size(); i++) 
        {
            GrammarNode child = children.get(i);
            clearCaptures(child);
        }
    }

	private void setCapture(GrammarNode node, String theText) {
        // Terminals keep their literal; only non-terminals take the matched text.
        if (node.isTerminal() == false)
            node.setCaptured(theText);
    }

    /**
     * Tries roots in the order the root lines listed them and returns the first that matches the
     * whole text. Returns null when none matches or nothing is loaded. The captures of the
     * returned tree describe that match.
     */
    public GrammarNode findRule(String theText) {
    	if ((rootNodes == null) || (rootNodes.size() < 1))
            return null;

        for (int i = 0; i < rootNodes.size(); i++) 
        {
        	GrammarNode node = rootNodes.get(i);
            if (matches(node, theText))                     
                return node;            
        }       
        return null;
    }

    
    /**
     * Replaces any previously loaded grammar, then reads the input as UTF-8 lines. Blank lines are
     * skipped. Lines starting with "root" or "ROOT" list root rule names separated by spaces,
     * lines starting with "$" define rules, and all other lines are ignored. Returns false if
     * reading fails or any rule fails to parse.
     */
    public boolean load(InputStream inputStream) {
    	if (this.rootNodes != null) this.rootNodes.clear();
    	this.rootNodes = new ArrayList<GrammarNode>();
    	this.nameCounter = 0;
    	this.nodeCache = new HashMap<String, GrammarNode>();
    	
        List<String> rootNames = new ArrayList<String>();
        BufferedReader reader = null;

        try 
        {
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line = null;

            while ((line = reader.readLine()) != null) 
            {
            	// read line by line
            	line = line.trim();
                if (line.isEmpty())
                    continue;
                
                // remove possibly lead '\ufeff' from the UTF-8 bom
                if (line.charAt(0) == '\ufeff') line = line.substring(1);
                
                if (line.startsWith("root") || line.startsWith("ROOT"))
                {
                    // root
                    line = line.substring(4).trim();
                    // Root names are looked up as written, so they must appear without the '$'
                    // used on rule lines. Consecutive spaces give empty tokens, which match
                    // nothing.
                    String[] tokens = line.split(" ");
                    for (int i = 0; i < tokens.length; i++)
                    	rootNames.add(tokens[i]);
                }
                else 
                {
                    if (line.startsWith("$"))
                    {
                    	// rule
                        String[] tokens = line.substring(1).split("=");
                        // Lines that do not split into exactly two parts on '=', such as an
                        // expression containing '=', are ignored.
                        if (tokens.length == 2) {
                        	String exp = tokens[0];
                            String ruleExp = tokens[1]; // value
                            exp = exp.trim();
                            ruleExp = ruleExp.trim();
                            parseExpression(exp, ruleExp);
                        }                        
                    }
                }
            }

            reader.close();                    

        } catch (Exception e) {
        	// On failure no root names are resolved, so rootNodes stays empty.
        	e.printStackTrace();
        	if (reader != null) {
        		try { reader.close(); } catch (IOException ce) { }
        	}
        	return false;
        }

        // Root names are resolved only after all rules are read, so a root line may come before
        // the rules it names. Unknown names are dropped.
        for (int i = 0; i < rootNames.size(); i++)
        {
        	String name = rootNames.get(i);        
            
        	GrammarNode node = nodeCache.get(name);
            if (node != null) 
            	rootNodes.add(node);
        }
 	 
		return true;
    }   
}
