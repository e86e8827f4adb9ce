/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.scm.common.internal.dto;

import com.ibm.team.scm.common.IBaselineHandle;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;

import java.util.ArrayList;
import java.util.List;

public final class ChangeHistorySyncReport implements IChangeHistorySyncReport {

	private final List<IChangeSetHandle> outgoingChangeSets;
	private final List<IChangeSetHandle> incomingChangeSets;
	private final List<IBaselineHandle> outgoingBaselines;
	private final List<IBaselineHandle> incomingBaselines;
	private IWorkspaceHandle local;
	private IWorkspaceHandle remote;

	/** Compares the change sets and baselines of the local side with those of the remote side. */
	public ChangeHistorySyncReport(IWorkspaceHandle local, IWorkspaceHandle remote, List<? extends IChangeSetHandle> localChangeSets,
			List<? extends IChangeSetHandle> remoteChangeSets, List<? extends IBaselineHandle> localBaselines,
			List<? extends IBaselineHandle> remoteBaselines) {
		this.local = local;
		this.remote = remote;
		outgoingChangeSets = missing(localChangeSets, remoteChangeSets);
		incomingChangeSets = missing(remoteChangeSets, localChangeSets);
		outgoingBaselines = missing(localBaselines, remoteBaselines);
		incomingBaselines = missing(remoteBaselines, localBaselines);
	}

	private static <T> List<T> missing(List<? extends T> from, List<? extends T> in) {
		List<T> result = new ArrayList<>(from);
		result.removeAll(in);
		return result;
	}

	@Override
	public List<IChangeSetHandle> outgoingChangeSets() {
		return outgoingChangeSets;
	}

	@Override
	public List<IChangeSetHandle> incomingChangeSets() {
		return incomingChangeSets;
	}

	@Override
	public List<IBaselineHandle> outgoingBaselines() {
		return outgoingBaselines;
	}

	@Override
	public List<IBaselineHandle> incomingBaselines() {
		return incomingBaselines;
	}

	public IWorkspaceHandle getLocal() {
		return local;
	}

	public void setLocal(IWorkspaceHandle local) {
		this.local = local;
	}

	public IWorkspaceHandle getRemote() {
		return remote;
	}

	public void setRemote(IWorkspaceHandle remote) {
		this.remote = remote;
	}
}
