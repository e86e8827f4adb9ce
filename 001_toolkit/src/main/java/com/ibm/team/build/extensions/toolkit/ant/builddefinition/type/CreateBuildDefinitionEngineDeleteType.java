package com.ibm.team.build.extensions.toolkit.ant.builddefinition.type;

import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.LogString;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.toolkit.ant.DebuggerAnt;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.nls.Messages;
import com.ibm.team.repository.common.util.NLS;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.DataType;

/**
 * Engine deletion.
 */
public class CreateBuildDefinitionEngineDeleteType extends DataType {

  private final static String rule = Messages.CBD_TYPE_BUILDENGINEDELETE;	//	Audit tag
  
  /**
   * Must be set through setDebugger before setId or validate, which read its flags directly.
   */
  private DebuggerAnt dbg;                                            //  Debugger

  private final String simpleName = getClass().getSimpleName();       //  Simple class name

  private String id;                                                  //  Engine identifier


  /**
   * Constructor.
   */
  public CreateBuildDefinitionEngineDeleteType(final Project project) {
  }

  /**
   * Validates the values in the data type defining the engine attributes.
   * 
   * @return true if attributes are valid, else false.
   */
  public final boolean validate() {

  	//	Trace the enter process.
    
    if (dbg.debug)
      Debug.enter(dbg,dbg.debugLevel,simpleName,new MethodName(){}.getName());

    //  Engine identifier.
    if (id == null || id.equals("")) {        
      // A failed check returns before the leave trace, so debug output shows an enter with no
      // matching leave.
      dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_ID_NONBLANK,rule),Project.MSG_ERR);
      return false;
    } 
    
    //	ANT variable ?
    if (id.startsWith("${") || id.startsWith("$${")) {
      // A name still starting with "${" is an unexpanded reference to an undefined Ant property.
      dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_ID_PROPERTY,rule,LogString.valueOf(id)),Project.MSG_ERR);
      return false;
    } 

    //  Trace the leave process.
    if (dbg.debug)
      Debug.lvmth(dbg,dbg.debugLevel,simpleName,new MethodName(){}.getName());

    return true;
  }

  /**
   * Sets the debugger object.
   * @param dbg                           Debugger
   */
  public final void setDebugger(DebuggerAnt dbg) {
    this.dbg = dbg;
  }

  /**
   * Gets the identifier of the engine.
   * @return  The identifier of the engine.
   */
  public final String getId() {
    return id;
  }

  /**
   * Sets the identifier of the engine.
   * @param id            The identifier of the engine.
   */
  public final void setId(final String id) {
    this.id = id;
    // Throws NullPointerException unless setDebugger ran first.
    if (dbg.trace)
      Debug.inout(dbg,simpleName,new MethodName(){}.getName(),this.id);
  }
}
