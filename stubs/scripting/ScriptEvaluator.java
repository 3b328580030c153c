// Stand-in for the outside script engine that CodeHelper hands an air-conditioner remote's data
// script (IR field 1511) to. No registry serves it and no script engine is rebuilt here: the
// native AC encoder yields no frames, so nothing is ever evaluated; this stand-in does nothing.
package scripting;

public class ScriptEvaluator {

	public void put(String name, Object value) {
	}

	public void evaluate(String script) throws Exception {
	}
}
