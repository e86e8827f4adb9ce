/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.scm.client.internal;

import static com.ibm.team.repository.client.internal.TeamRepository.itemId;

import com.ibm.team.process.client.internal.ProcessArea;
import com.ibm.team.repository.client.internal.Contributor;
import com.ibm.team.repository.client.internal.ISeedReader;
import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.common.IBaselineSetHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IBaselineSetSearchCriteria;
import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;
import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;
import com.ibm.team.scm.common.internal.dto.BaselineSetSearchCriteria;
import com.ibm.team.scm.common.internal.dto.ChangeHistorySyncReport;
import com.ibm.team.scm.common.internal.dto.WorkspaceSearchCriteria;
import com.ibm.team.workitem.common.model.IWorkItemHandle;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** The workspaces, streams and snapshots of a repository. A private workspace is seen only by its owner. */
public final class WorkspaceManager implements IWorkspaceManager {

	final TeamRepository repository;

	public WorkspaceManager(TeamRepository repository) {
		this.repository = repository;
	}

	/** The item of the handle, which must be of the kind. */
	<T> T item(IItemHandle handle, Class<T> kind, String kindName) throws ItemNotFoundException {
		IItem item = (handle == null) ? null : repository.get(handle.getItemId());
		if (!kind.isInstance(item) || (item instanceof Workspace && !readable((Workspace) item))) {
			throw new ItemNotFoundException(kindName + " not found: " + handle);
		}
		return kind.cast(item);
	}

	<T> List<T> items(List<?> handles, Class<T> kind, String kindName) throws ItemNotFoundException {
		List<T> result = new ArrayList<>();
		for (Object handle : handles) {
			result.add(item((IItemHandle) handle, kind, kindName));
		}
		return result;
	}

	private boolean readable(Workspace workspace) {
		return workspace.isPublic || (workspace.owner != null && workspace.owner.sameItemId(repository.loggedInContributor()));
	}

	@Override
	public List<IWorkspaceHandle> findWorkspaces(IWorkspaceSearchCriteria criteria, int max, IProgressMonitor monitor) {
		List<IWorkspaceHandle> result = new ArrayList<>();
		for (Workspace workspace : repository.all(Workspace.class)) {
			if (result.size() < max && readable(workspace) && ((WorkspaceSearchCriteria) criteria).matches(workspace.stream, workspace.name)) {
				result.add(workspace);
			}
		}
		return result;
	}

	@Override
	public IWorkspaceConnection getWorkspaceConnection(IWorkspaceHandle workspace, IProgressMonitor monitor) throws ItemNotFoundException {
		return new WorkspaceConnection(this, item(workspace, Workspace.class, "Workspace"));
	}

	@Override
	public IWorkspaceConnection createWorkspace(IContributorHandle owner, String name, String description, IProgressMonitor monitor) {
		// The description is ignored here, while the real client stores it with the workspace; the
		// new workspace starts private and with no components.
		return new WorkspaceConnection(this, repository.store(new Workspace(null, false, name, owner, false)));
	}

	@Override
	public IWorkspaceConnection copyWorkspace(IContributorHandle owner, IWorkspaceConnection source, String name, String description,
			IProgressMonitor monitor) {
		Workspace from = ((WorkspaceConnection) source).workspace;
		// As in createWorkspace, the description is ignored and the copy is private; it takes the
		// source's components, change sets, baselines and flow target.
		Workspace copy = new Workspace(null, false, name, owner, false);
		copy.components.addAll(from.components);
		copy.add(from.baselines, from.changeSets);
		copy.flowTarget = from.flowTarget;
		return new WorkspaceConnection(this, repository.store(copy));
	}

	@Override
	public List<IBaselineSetHandle> findBaselineSets(IBaselineSetSearchCriteria criteria, int max, IProgressMonitor monitor) {
		List<IBaselineSetHandle> result = new ArrayList<>();
		for (BaselineSet snapshot : repository.all(BaselineSet.class)) {
			if (result.size() < max && ((BaselineSetSearchCriteria) criteria).matches(snapshot.owner, snapshot.name)) {
				result.add(snapshot);
			}
		}
		return result;
	}

	@Override
	public IChangeHistorySyncReport compareBaselineSets(IBaselineSetHandle after, IBaselineSetHandle before,
			@SuppressWarnings("rawtypes") List components, IProgressMonitor monitor) throws ItemNotFoundException {
		// The components argument is ignored here, so the snapshots are compared over all their
		// change sets and baselines rather than only the given components.
		BaselineSet local = item(after, BaselineSet.class, "Snapshot");
		BaselineSet remote = item(before, BaselineSet.class, "Snapshot");
		return new ChangeHistorySyncReport(local.owner, remote.owner, local.changeSets, remote.changeSets, local.baselines, remote.baselines);
	}

	/**
	 * Seeds &lt;component name=""&gt; with nested &lt;folder name=""&gt; and &lt;file name=""/&gt;, then
	 * &lt;stream&gt; and &lt;workspace&gt; (name="", owner=: a process area of a stream, a userId of a
	 * workspace, public="false" for a private one, flowTarget="uuid of the stream it delivers to").
	 * Their children, in order: &lt;component name=""/&gt;, &lt;changeSet comment="" active="true"
	 * workItems="uuid ..."/&gt;, &lt;baseline name=""&gt; holding change sets, and &lt;snapshot name=""/&gt;
	 * of what the workspace holds at that point. An element with the uuid of one read before is that
	 * same change set or baseline.
	 */
	public static final class Reader implements ISeedReader {
		@Override
		public void read(TeamRepository repository, Element seed) {
			for (Element element : elements(seed)) {
				if (element.getTagName().equals("component")) {
					Component component = repository.store(new Component(itemId(element), element.getAttribute("name")));
					readFolder(repository, repository.store(component.root), element);
				} else if (element.getTagName().matches("stream|workspace")) {
					readWorkspace(repository, element);
				}
			}
		}

		private static List<Element> elements(Element parent) {
			List<Element> result = new ArrayList<>();
			for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
				if (node instanceof Element) {
					result.add((Element) node);
				}
			}
			return result;
		}

		private static void readFolder(TeamRepository repository, Versionable folder, Element element) {
			for (Element child : elements(element)) {
				String name = child.getAttribute("name");
				Versionable versionable = child.getTagName().equals("file") ? new Versionable.FileItem(itemId(child), name, folder, folder.component)
						: new Versionable(itemId(child), name, folder, folder.component);
				folder.children.put(name, repository.store(versionable));
				readFolder(repository, versionable, child);
			}
		}

		private static void readWorkspace(TeamRepository repository, Element element) {
			boolean stream = element.getTagName().equals("stream");
			String owner = element.getAttribute("owner");
			IItemHandle ownerHandle = stream ? repository.find(ProcessArea.class, area -> area.getPath().equals(owner))
					: repository.find(Contributor.class, contributor -> contributor.getUserId().equals(owner));
			Workspace workspace = new Workspace(itemId(element), stream, element.getAttribute("name"), ownerHandle,
					!"false".equals(element.getAttribute("public")));
			if (element.hasAttribute("flowTarget")) {
				workspace.flowTarget = (IWorkspaceHandle) IWorkspaceHandle.ITEM_TYPE.createItemHandle(UUID.valueOf(element.getAttribute("flowTarget")), null);
			}
			for (Element child : elements(element)) {
				switch (child.getTagName()) {
				case "component":
					workspace.components.add(repository.find(Component.class, component -> component.getName().equals(child.getAttribute("name"))));
					break;
				case "changeSet":
					workspace.add(List.of(), List.of(changeSet(repository, child)));
					break;
				case "baseline":
					workspace.add(List.of(baseline(repository, child)), List.of());
					break;
				case "snapshot":
					repository.store(new BaselineSet(itemId(child), child.getAttribute("name"), workspace));
					break;
				default:
				}
			}
			repository.store(workspace);
		}

		private static ChangeSet changeSet(TeamRepository repository, Element element) {
			UUID itemId = itemId(element);
			if (repository.get(itemId) instanceof ChangeSet) {
				return (ChangeSet) repository.get(itemId);
			}
			ChangeSet changeSet = new ChangeSet(itemId, element.getAttribute("comment"), "true".equals(element.getAttribute("active")));
			for (String workItem : element.getAttribute("workItems").split("\\s+")) {
				if (!workItem.isEmpty()) {
					changeSet.getWorkItems().add((IWorkItemHandle) com.ibm.team.workitem.common.model.IWorkItem.ITEM_TYPE.createItemHandle(UUID.valueOf(workItem), null));
				}
			}
			return repository.store(changeSet);
		}

		private static Baseline baseline(TeamRepository repository, Element element) {
			UUID itemId = itemId(element);
			if (repository.get(itemId) instanceof Baseline) {
				return (Baseline) repository.get(itemId);
			}
			Baseline baseline = new Baseline(itemId, element.getAttribute("name"));
			for (Element changeSet : elements(element)) {
				baseline.changeSets.add(changeSet(repository, changeSet));
			}
			return repository.store(baseline);
		}
	}
}
