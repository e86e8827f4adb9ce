/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.repository.client.internal;

import com.ibm.team.repository.client.IContributorManager;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IContributor;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.function.Predicate;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One in-memory server per repository address, shared by every task of the JVM. At first use it
 * is filled from the seed file named by the system property {@value #SEED_PROPERTY}.
 */
public final class TeamRepository implements ITeamRepository {

	public static final String SEED_PROPERTY = "team.server.seed";

	private static final Map<String, TeamRepository> REPOSITORIES = new HashMap<>();

	private final String uri;
	private final Map<UUID, IItem> items = new LinkedHashMap<>();
	private final Map<Class<?>, Object> clientLibraries = new HashMap<>();
	private IContributor loggedInContributor;

	private TeamRepository(String uri) {
		this.uri = uri;
	}

	public static synchronized TeamRepository getInstance(String uri) {
		TeamRepository repository = REPOSITORIES.get(uri);
		if (repository == null) {
			repository = new TeamRepository(uri);
			repository.seed(System.getProperty(SEED_PROPERTY));
			REPOSITORIES.put(uri, repository);
		}
		return repository;
	}

	private void seed(String seedFile) {
		if (seedFile == null || seedFile.isEmpty()) {
			return;
		}
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(seedFile)).getDocumentElement();
			for (ISeedReader reader : ServiceLoader.load(ISeedReader.class, TeamRepository.class.getClassLoader())) {
				reader.read(this, root);
			}
		} catch (Exception e) {
			throw new IllegalStateException("Seed file " + seedFile + ": " + e.getMessage(), e);
		}
	}

	/** The direct child elements of the parent with the tag. */
	public static List<Element> children(Element parent, String tag) {
		List<Element> result = new ArrayList<>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && tag.equals(((Element) node).getTagName())) {
				result.add((Element) node);
			}
		}
		return result;
	}

	/** The attribute's value, or null when the element does not have it. */
	public static String attribute(Element element, String name) {
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}

	/** The item id the seed gives in its uuid attribute, else a new one. */
	public static UUID itemId(Element element) {
		return element.hasAttribute("uuid") ? UUID.valueOf(element.getAttribute("uuid")) : UUID.generate();
	}

	/** Log in as the user: an unknown user or a wrong password is refused. */
	public synchronized void login(String userId, String password) throws TeamRepositoryException {
		Contributor contributor = find(Contributor.class, c -> c.getUserId().equals(userId));
		if (contributor == null || !contributor.hasPassword(password)) {
			throw new TeamRepositoryException("Login failed for user " + userId + " at " + uri);
		}
		loggedInContributor = contributor;
	}

	public synchronized <T extends IItem> T store(T item) {
		items.put(item.getItemId(), item);
		return item;
	}

	public synchronized void remove(IItemHandle handle) {
		items.remove(handle.getItemId());
	}

	public synchronized IItem get(UUID itemId) {
		return items.get(itemId);
	}

	public synchronized <T> List<T> all(Class<T> kind) {
		List<T> result = new ArrayList<>();
		for (IItem item : items.values()) {
			if (kind.isInstance(item)) {
				result.add(kind.cast(item));
			}
		}
		return result;
	}

	public synchronized <T> T find(Class<T> kind, Predicate<T> test) {
		for (T item : all(kind)) {
			if (test.test(item)) {
				return item;
			}
		}
		return null;
	}

	@Override
	public IItemManager itemManager() {
		return new IItemManager() {
			@Override
			public IItem fetchCompleteItem(IItemHandle handle, int flags, org.eclipse.core.runtime.IProgressMonitor monitor)
					throws TeamRepositoryException {
				// The flags and the monitor are ignored and the stored item itself comes back, so
				// REFRESH reads nothing new, whereas the real item manager fetches the item from
				// the server again when REFRESH is given.
				IItem item = (handle == null) ? null : get(handle.getItemId());
				if (item == null) {
					throw new com.ibm.team.repository.common.ItemNotFoundException("Item not found: " + handle);
				}
				return item;
			}

			@Override
			@SuppressWarnings({ "rawtypes", "unchecked" })
			public List fetchCompleteItems(List handles, int flags, org.eclipse.core.runtime.IProgressMonitor monitor)
					throws TeamRepositoryException {
				List result = new ArrayList();
				for (Object handle : handles) {
					result.add(fetchCompleteItem((IItemHandle) handle, flags, monitor));
				}
				return result;
			}
		};
	}

	@Override
	public IContributorManager contributorManager() {
		return new IContributorManager() {
			@Override
			public IContributor fetchContributorByUserId(String userId, org.eclipse.core.runtime.IProgressMonitor monitor) throws TeamRepositoryException {
				Contributor contributor = find(Contributor.class, c -> c.getUserId().equals(userId));
				if (contributor == null) {
					throw new TeamRepositoryException("Contributor not found: " + userId);
				}
				return contributor;
			}

			@Override
			public List<IContributor> fetchAllContributors(org.eclipse.core.runtime.IProgressMonitor monitor) {
				return new ArrayList<>(all(Contributor.class));
			}
		};
	}

	@Override
	public IContributor loggedInContributor() {
		return loggedInContributor;
	}

	/**
	 * The client library of the interface a.b.IName is the class a.b.internal.Name, made once per
	 * repository with its TeamRepository constructor.
	 */
	@Override
	public synchronized Object getClientLibrary(@SuppressWarnings("rawtypes") Class clientLibrary) {
		Object library = clientLibraries.get(clientLibrary);
		if (library == null) {
			String name = clientLibrary.getPackage().getName() + ".internal." + clientLibrary.getSimpleName().substring(1);
			try {
				library = Class.forName(name, true, clientLibrary.getClassLoader()).getConstructor(TeamRepository.class).newInstance(this);
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException("No client library " + name, e);
			}
			clientLibraries.put(clientLibrary, library);
		}
		return library;
	}

	/** Seeds the contributors: &lt;contributor userId="" password="" name="" email=""/&gt;. */
	public static final class ContributorReader implements ISeedReader {
		@Override
		public void read(TeamRepository repository, Element seed) {
			for (Element element : children(seed, "contributor")) {
				String userId = element.getAttribute("userId");
				repository.store(new Contributor(itemId(element), userId, element.hasAttribute("name") ? element.getAttribute("name") : userId,
						attribute(element, "email"), attribute(element, "password")));
			}
		}
	}
}
