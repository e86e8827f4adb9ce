/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.ant.task;

import com.ibm.team.build.client.ITeamBuildClient;
import com.ibm.team.build.internal.PasswordHelper;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * Base of the tasks that work on a team server: execute() logs in with the login attributes and
 * runs doExecute(). A TeamRepositoryException fails the build, or is only logged when failOnError
 * is false.
 */
public abstract class AbstractTeamBuildTask extends Task {

	private String repositoryAddress;
	private String userId;
	private String password;
	private File passwordFile;
	private File certificateFile;
	private boolean smartCard;
	private String authenticationPolicy;
	private File repositoriesFile;
	private boolean failOnError = true;
	private boolean verbose;
	private ITeamRepository teamRepository;

	/** Opens repositories with this task's login. */
	public final class RepositoryManager {
		public ITeamRepository getRepository(String repositoryURI, boolean login) throws TeamRepositoryException {
			TeamRepository repository = TeamRepository.getInstance(repositoryURI);
			if (login) {
				repository.login(userId, getLoginPassword());
			}
			return repository;
		}
	}

	@Override
	public void execute() throws BuildException {
		try {
			if (repositoryAddress == null || userId == null || (password == null && passwordFile == null)) {
				throw new BuildException("The attributes repositoryAddress, userId and password or passwordFile are required.", getLocation());
			}
			List<Object> attributes = new ArrayList<>();
			collectAntAttributes(attributes);
			if (verbose) {
				log("Attributes: " + attributes, Project.MSG_INFO);
			}
			teamRepository = getRepositoryManager().getRepository(repositoryAddress, true);
			doExecute();
		} catch (TeamRepositoryException e) {
			if (failOnError) {
				throw new BuildException(e.getMessage(), e, getLocation());
			}
			log(e.getMessage(), Project.MSG_ERR);
		}
	}

	private String getLoginPassword() throws TeamRepositoryException {
		if (password != null) {
			return password;
		}
		try {
			return PasswordHelper.getPassword(passwordFile);
		} catch (GeneralSecurityException | IOException e) {
			throw new TeamRepositoryException("Cannot read the password file " + passwordFile + ": " + e.getMessage(), e);
		}
	}

	/** Add the task's own attributes, for the verbose log. */
	@SuppressWarnings("rawtypes")
	protected void collectAntAttributes(List attributes) {
	}

	protected abstract void doExecute() throws TeamRepositoryException;

	public ITeamRepository getTeamRepository() throws TeamRepositoryException {
		if (teamRepository == null) {
			throw new TeamRepositoryException("Not logged in to " + repositoryAddress);
		}
		return teamRepository;
	}

	public ITeamBuildClient getTeamBuildClient() throws TeamRepositoryException {
		return (ITeamBuildClient) getTeamRepository().getClientLibrary(ITeamBuildClient.class);
	}

	public RepositoryManager getRepositoryManager() {
		return new RepositoryManager();
	}

	public String getRepositoryAddress() {
		return repositoryAddress;
	}

	public void setRepositoryAddress(String repositoryAddress) {
		this.repositoryAddress = repositoryAddress;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public File getPasswordFile() {
		return passwordFile;
	}

	public void setPasswordFile(File passwordFile) {
		this.passwordFile = passwordFile;
	}

	public File getCertificateFile() {
		return certificateFile;
	}

	public void setCertificateFile(File certificateFile) {
		this.certificateFile = certificateFile;
	}

	public boolean isSmartCard() {
		return smartCard;
	}

	public void setSmartCard(boolean smartCard) {
		this.smartCard = smartCard;
	}

	public String getAuthenticationPolicy() {
		return authenticationPolicy;
	}

	public void setAuthenticationPolicy(String authenticationPolicy) {
		this.authenticationPolicy = authenticationPolicy;
	}

	public File getRepositoriesFile() {
		return repositoriesFile;
	}

	public void setRepositoriesFile(File repositoriesFile) {
		this.repositoriesFile = repositoriesFile;
	}

	public boolean shouldFailOnError() {
		return failOnError;
	}

	public void setFailOnError(boolean failOnError) {
		this.failOnError = failOnError;
	}

	public boolean isVerbose() {
		return verbose;
	}

	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}
}
