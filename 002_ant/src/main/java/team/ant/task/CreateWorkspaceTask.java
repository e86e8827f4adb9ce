package team.ant.task;

import com.ibm.team.build.extensions.client.util.SCMWorkspace;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.LogString;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.build.extensions.toolkit.ant.AbstractExtensionsTeamTask;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IReadScope;

import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Ant task to create a workspace.
 * <br>
 * This ant task can be used to create a new workspace.
 * <br>
 * If the workspace already exists and duplicates are not allowed, nothing is changed.
 * <br> 
 * 
 * Supported attributes are:
 * <ul>
 * <li><b>name</b> - Required. The name of the workspace to create.</li>
 * <li><b>description</b> - Required. Description of the workspace.</li>
 * <li><b>duplicates</b> - Optional. Default false. If name is a duplicate of an existing workspace and this is false 
 * the existing workspace is used. Otherwise a duplicate named workspace is created.</li>
 * <li><b>owner</b> - Optional. User id of the owner of the workspace. If the parameter is not specified, 
 *  the logged in user is specified as the owner.</li> 
 * <li><b>property</b> - Optional. The name of an Ant property to be set to the ID of the work space.</li>
 * <li><b>public</b> - Optional. Default true. If true the workspace is visible to all users.</li>
 * </ul>
 */
public class CreateWorkspaceTask extends AbstractExtensionsTeamTask {
    
    /**
     * Can duplicate Workspace names be created.
     * <br>
     * Optional.
     * Default:  False
     */
    private boolean duplicates = false;
    
    /**
     *  If true the workspace gets a public read scope, otherwise a private one.
     */
    private boolean _public = true;
    
    /**
     * The description of the workspace to create.
     * <br> 
     * This argument is required.
     */
    private String description;
    
    /**
     * The name of the workspace to create.
     * <br> 
     * This argument is required.
     */
    private String name;
    
    /**
     * The user id of the owner.
     * <br> 
     * Optional.
     * <br> 
     * Default: Logged in user
     */
    private String owner;
    
    /**
     * The ant property that will be set to the id of the workspace.
     */
    private String property;
    
    
    /**
     * Constructor.
     */
    public CreateWorkspaceTask() {
        super();
    } 
    
    /**
     * Initialize the debug flag and set the simple name.
     * 
     * <pre><CODE>
     * Overrides Task.init()
     * </CODE></pre>
     */
    @Override
    public void init() {
        super.init();
        
        if (dbg.isDebug())
            Debug.setup(dbg, simpleName);
    }
    
  
    /**
     * Perform the task.
     * 
     * @see com.ibm.team.build.extensions.toolkit.ant.AbstractExtensionsTeamTask#doProcess()
     * @exception TeamRepositoryException
     */
    @Override
    protected void doProcess() throws TeamRepositoryException {
        // Name and description are both required, even when an existing workspace with that name
        // will be reused.
        Debug.enter(dbg, simpleName);
        
        // Validating the name and description.
        if (!Verification.isNonBlank(name)) {
            throw new TeamRepositoryException(Common.COMMON_REQUIRED_NAME);
        }
        
        if (!Verification.isNonBlank(description)) {
            throw new TeamRepositoryException(Common.COMMON_REQUIRED_DESCRIPTION);
        }
        
        // Get the repository and owner
        ITeamRepository repository = getTeamRepository();
        // A null monitor is passed to every call below, so no progress is reported.
        NullProgressMonitor monitor = null;
        IContributorHandle wsOwner;
        
        // Without an owner attribute, the logged-in user becomes the owner.
        if (Verification.isNonBlank(owner)) {
        	 wsOwner = (IContributorHandle)repository.contributorManager().fetchContributorByUserId(owner, monitor).getItemHandle();
        } else {
        	wsOwner = repository.loggedInContributor();
        }
        
        // This check reports a contributor that could not be resolved, using the owner id in the
        // message.
        if ( wsOwner == null ) {
        	throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTFOUND_CONTRIBUTOR,owner));
        }
        
        // Check if this workspace exists already
        IWorkspaceHandle wsHandle = SCMWorkspace.findWorkspaceHandleByName(repository, name,monitor, dbg);
        
        IWorkspaceConnection wsConnection;
        try {
        	// A workspace is created when none has this name, or when duplicates is true, which
        	// always adds another one with the same name. Otherwise the existing workspace is
        	// reused, and its owner and visibility are left unchanged.
        	if ( wsHandle == null || duplicates ) {
        		
        		// Create a new workspace so need a work space connection
        		wsConnection = SCMWorkspace.createWorkspace(repository, name, description,monitor,dbg);
        		
        		// Set visibility of the workspace
        		if ( _public ) {
        			// Owner and visibility are set together after creation; _public selects a
        			// public or a private read scope.
        			wsConnection.setOwnerAndVisibility(wsOwner, IReadScope.FACTORY.createPublicScope(), monitor);
        			
        		} else {
        			wsConnection.setOwnerAndVisibility(wsOwner, IReadScope.FACTORY.createPrivateScope(), monitor);
        		}
        		// The handle is replaced so the property below receives the id of the new
        		// workspace, not the one found by name.
        		wsHandle = wsConnection.getResolvedWorkspace(); 
        	} 
        	
        	// The property receives the workspace UUID. setNewProperty does not overwrite a
        	// property that is already set.
        	if ( Verification.isNonBlank(property) ) {
        		getProject().setNewProperty(property, wsHandle.getItemId().getUuidValue());
        	}

		} catch (Exception e) {
			log(e.toString());
			throw new TeamRepositoryException(e.toString(), e);
		}
  

        Debug.leave(dbg, simpleName);
    }  // doProcess

    /**
     * The description of the workspace to create.
     */
    @Override
    public final String getDescription() {
        return (description);
    }
    
    /**
     * The description of the workspace to create. This argument is required
     * <pre><CODE>
     *  </CODE></pre>
     * 
     * @param description
     *            String
     */
    @Override
    public void setDescription(String description) {
        this.description = description;
        if (dbg.isTrace())
            Debug.inout(dbg, simpleName, new MethodName() {
            }.getName(), LogString.valueOf(this.description));
    }

    /**
     * <pre><CODE>
     * </CODE></pre>
     * 
     * @return - The value of the duplicates flag.
     */
    public final boolean getDuplicates() {
        return (duplicates);
    }

    /**
     * Set duplicate workspace names allowed or not.
     * <br>
     * Optional.
     * Default: False. If name is a duplicate of an existing workspace and this is false the
     *         existing workspace is used. Otherwise a duplicate named workspace is created.
     * 
     * <pre><CODE>
     *  </CODE></pre>
     * 
     * @param duplicates
     *            boolean
     */
    public void setDuplicates(boolean duplicates) {
        this.duplicates = duplicates;
        if (dbg.isTrace())
            Debug.inout(dbg, simpleName, new MethodName() {
            }.getName(), LogString.valueOf(this.duplicates));
    }

    /**
     * The name of the workspace to be created.
     */
    public final String getName() {
        return (name);
    }
    
    /**
     * The name of the workspace to create. This argument is required.
     * 
     * @param name
     *            String
     */
    public void setName(String name) {
        this.name = name;
        if (dbg.isTrace())
            Debug.inout(dbg, simpleName, new MethodName() {
            }.getName(), LogString.valueOf(this.name));
    }
    
    /**
     * The user id to be used to assign the owner of the workspace to be created. 
     */
    public final String getOwner() {
        return (owner);
    }
    
    /**
     * To specify another user than the server logged in, to be the owner of the work space
     * , it is necessary to use the user id  
     *  If the parameter is not specified, the logged in user is                            
     *  specified as the owner.
     * 
     * @param owner
     *            String
     */
    public void setOwner(String owner) {
        this.owner = owner;
        if (dbg.isTrace())
            Debug.inout(dbg, simpleName, new MethodName() {
            }.getName(), LogString.valueOf(this.owner));
    }

    /**
     * If set, the name of the ANT property to be assigned the id of the workspace.
     */
    public final String getProperty() {
        return (property);
    }
    
    /**
     * The name of the ANT property to be assigned the value of the workspace id
     * 
     * @param property
     *            String
     */
    public void setProperty(String property) {
        this.property = property;
        if (dbg.isTrace())
            Debug.inout(dbg, simpleName, new MethodName() {
            }.getName(), LogString.valueOf(this.property));
    }
    
    /**
     * Is workspace to default to public or private
     * 
     * @return _public 
     */
    public final boolean getPublic() {
        return (_public);
    }

    /**
     * Default is workspace to be public or private
     * 
     * @param _public boolean
     */
    public void setPublic(boolean _public) {
        this._public = _public;
        if (dbg.isTrace())
            Debug.inout(dbg, simpleName, new MethodName() {
            }.getName(), LogString.valueOf(this._public));
    }
   
    
}
