/*
 * Ant task that turns a password into an encrypted string and stores it in a new project property.
 * Ant calls init first, which creates the debug helper that every setter uses, then applies the
 * attributes through the setters, then calls execute. In execute, a password given directly is
 * used as is; otherwise one is read from the password file through PasswordHelper. Both the
 * password and the property name must be non-blank. Errors while reading or encrypting become a
 * BuildException, which stops the build.
 */
package team.ant.task;

import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.build.extensions.internal.client.Password;
import com.ibm.team.build.extensions.toolkit.ant.DebuggerAnt;
import com.ibm.team.build.extensions.toolkit.ant.IDebugAnt;
import com.ibm.team.build.internal.PasswordHelper;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * @ant.task name="setPassword" category="Extras"
 */
public class SetPasswordTask extends Task implements IDebugAnt {

	/**
	 * Created in init; the debug and verbose setters write into it directly, so they only work
	 * after init has run.
	 */
	private DebuggerAnt dbg;
	private String simpleName;
	private boolean verbose;

	private Project project;

	// Properties
	/**
	 * @ant.set define="true"
	 * The property to use to store the encrypted password. 
	 */
	private String property;
	/**
	 * @ant.set define="true"
	 * The password to encrypt. If not set the passwordFile must be set
	 */
	private String password;
	/**
	 * @ant.set define="true"
	 * The password file to decrypt. This file must contain an encrypted password. If not set the password must be set.
	 */
	private String passwordFile;

	public void init() {
		super.init();
		this.dbg = new DebuggerAnt(this);
		this.simpleName = this.getClass().getSimpleName();
	}
	
	@Override
    public void execute() throws BuildException {

		Debug.enter(this.dbg, this.simpleName);

		Password pw = new Password();
		String result = "";

		// Read the password from the password file if no password was given
        if (Verification.isNonBlank(this.passwordFile) && this.password==null ){
        	
            // The file is read only when no password attribute was set at all; an empty password
            // attribute still skips the file and then fails the non-blank check below.
            File pwFile = new File(this.passwordFile);
            try{
            	this.password = PasswordHelper.getPassword( pwFile ) ;

            } catch (GeneralSecurityException | IOException e) {
                // Both read failures are wrapped as the cause of a BuildException.
                throw new BuildException(e);
            }
        }

        // check the password and the property are set
        if (!Verification.isNonBlank(this.password))
            throw new BuildException(Common.COMMON_REQUIRED_PASSWORD);

        // This is checked only after the password is resolved, so an unreadable file is reported
        // before a missing property name.
        if (!Verification.isNonBlank(this.property))
            throw new BuildException(Common.COMMON_REQUIRED_PROPERTY);

		try{
			// Get the encrypted password
			result = pw.getEncryptedPassword(this.password);

		} catch (Exception e) {
			// Any failure from encryption, checked or runtime, is reported with the common message
			// and keeps the original as its cause.
			throw new BuildException(Common.COMMON_EXCEPTION_PWD_ENCRYPT, e);
		}
		
		this.project = getProject();
		// Ant's setNewProperty leaves a property that already exists unchanged, so a name defined
		// earlier keeps its old value.
		this.project.setNewProperty(this.property, result);

		Debug.leave(this.dbg, this.simpleName);
		return;
	}

	public final void setDebugOn(Boolean debugOn) {
		this.dbg.debugOn = debugOn;
	}
	public final void setTimerOn(Boolean timerOn) {
		this.dbg.timerOn = timerOn;
	}
	public final void setDebug(Boolean debug) {
		this.dbg.debug = debug;
	}
	public final void setItems(Boolean items) {
		this.dbg.items = items;
	}
	public final void setTimer(Boolean timer) {
		this.dbg.timer = timer;
	}
	public final void setTrace(Boolean trace) {
		this.dbg.trace = trace;
	}
	public final Boolean isDebugOn() {
		return this.dbg.debugOn;
	}
	public final Boolean isTimerOn() {
		return this.dbg.timerOn;
	}
	public final Boolean isDebug() {
		return this.dbg.debug;
	}
	public final Boolean isItems() {
		return this.dbg.items;
	}
	public final Boolean isTimer() {
		return this.dbg.timer;
	}
	public final Boolean isTrace() {
		return this.dbg.trace;
	}

	protected final String getPassword() {
		return this.password;
	}
	public void setPassword(String password) {
		this.password = password;
		// The password itself is never written to the debug output
		Debug.inout(this.dbg, this.simpleName, new MethodName() { }.getName(), this.password == null ? null : "********");
	}
	protected final String getPasswordFile() {
		return this.passwordFile;
	}
	public void setPasswordFile(String passwordFile) {
		this.passwordFile = passwordFile;
		Debug.inout(this.dbg, this.simpleName, new MethodName() { }.getName(), this.passwordFile);
	}
	protected final String getProperty() {
		return this.property;
	}
	public void setProperty(String property) {
		this.property = property;
		Debug.inout(this.dbg, this.simpleName, new MethodName() { }.getName(), this.property);
	}
	protected final boolean getVerbose() {
		return this.verbose;
	}
	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
		// Setting verbose to true turns on debug output and tracing; setting it to false leaves
		// both flags as they were.
		if (this.verbose) {
			this.dbg.debugOn = true;
			this.dbg.trace = true;
		}
		Debug.inout(this.dbg, this.simpleName, new MethodName() { }.getName(), this.verbose);
	}

}
