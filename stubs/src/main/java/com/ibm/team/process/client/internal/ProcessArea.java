/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.process.client.internal;

import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.ITeamArea;
import com.ibm.team.process.common.ITeamAreaHandle;
import com.ibm.team.repository.client.internal.ISeedReader;
import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.internal.Item;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/** A project area, or a team area of one. */
public class ProcessArea extends Item implements IProcessArea {

	private final String name;
	private final ProcessArea projectArea;
	private final List<ITeamAreaHandle> teamAreas = new ArrayList<>();

	ProcessArea(UUID itemId, String name, ProcessArea projectArea) {
		super(itemId);
		this.name = name;
		this.projectArea = (projectArea == null) ? this : projectArea;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public IProjectAreaHandle getProjectArea() {
		return (IProjectAreaHandle) projectArea;
	}

	public List<ITeamAreaHandle> getTeamAreas() {
		return teamAreas;
	}

	/** "Project" for a project area, "Project/Team" for a team area. */
	public String getPath() {
		return (projectArea == this) ? name : projectArea.getName() + "/" + name;
	}

	/** A project area. */
	static final class Project extends ProcessArea implements IProjectArea {
		Project(UUID itemId, String name) {
			super(itemId, name, null);
		}
	}

	/** A team area of a project area. */
	static final class Team extends ProcessArea implements ITeamArea {
		Team(UUID itemId, String name, Project projectArea) {
			super(itemId, name, projectArea);
		}
	}

	/** Seeds &lt;projectArea name=""&gt; with nested &lt;teamArea name=""/&gt;. */
	public static final class Reader implements ISeedReader {
		@Override
		public void read(TeamRepository repository, Element seed) {
			for (Element project : TeamRepository.children(seed, "projectArea")) {
				Project projectArea = repository.store(new Project(TeamRepository.itemId(project), project.getAttribute("name")));
				for (Element team : TeamRepository.children(project, "teamArea")) {
					Team teamArea = repository.store(new Team(TeamRepository.itemId(team), team.getAttribute("name"), projectArea));
					projectArea.getTeamAreas().add(teamArea);
				}
			}
		}
	}
}
