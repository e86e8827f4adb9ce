/*
 * Runs the targets of cache.xml and checks, through BuildCacheFactory, what they leave for one
 * repository. Create logs a message per cache and leaves a build engine cache. Clear empties a
 * cache but keeps the same object. Delete drops the caches, so a later lookup yields a new object.
 * Each test starts with create so that clear and delete have caches to act on.
 */
package team.ant;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.build.extensions.client.BuildCacheFactory;
import com.ibm.team.build.extensions.client.IBuildCacheItem;
import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.toolkit.internal.utilities.nls.Messages;
import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.util.NLS;

import org.junit.jupiter.api.Test;

class BuildCacheTest {

	private static final ITeamRepository REPO = TeamRepository.getInstance("https://localhost:9443/cache");

	private static IBuildCacheItem<IProcessArea> processAreas() {
		return BuildCacheFactory.createProcessArea(REPO, null);
	}

	@Test
	void buildCacheCreateMakesEachCache() {
		String log = new AntBuild("cache.xml").run("create").log();
		// Two of the six expected names carry a second word after the cache type, and each is
		// matched inside the whole bound message.
		for (String cache : new String[] { "processAreaCache", "buildEngineCache", "buildFolderCache Project", "workItemCache", "workspaceCache",
				"buildResultCache nightly" }) {
			assertTrue(log.contains(NLS.bind(Messages.BC_CACHE_CREATED, cache)), log);
		}
		assertNotNull(BuildCacheFactory.getBuildEngine(REPO));
	}

	@Test
	void buildCacheClearEmptiesTheCache() {
		AntBuild build = new AntBuild("cache.xml").run("create");
		IBuildCacheItem<IProcessArea> cache = processAreas();
		assertTrue(cache.containsName("Project"));
		assertTrue(build.run("clear").log().contains(NLS.bind(Messages.BC_CACHE_CLEARED, "processAreaCache")));
		// The same object before and after shows that clear removes entries in place rather than
		// replacing the cache.
		assertSame(cache, processAreas());
		assertFalse(cache.containsName("Project"));
	}

	@Test
	void buildCacheDeleteTakesTheCachesOut() {
		AntBuild build = new AntBuild("cache.xml").run("create");
		IBuildCacheItem<IProcessArea> cache = processAreas();
		assertTrue(build.run("delete").log().contains(NLS.bind(Messages.BC_CACHE_DELETED, "buildResultCache nightly")));
		assertNull(BuildCacheFactory.getBuildEngine(REPO));
		// A different object after delete shows that the old cache was dropped and the factory
		// built another.
		assertNotSame(cache, processAreas());
	}

	@Test
	void cacheTypesNestUnderTheTasksOwnNamespaceOnlyAndNeedWhatTheyName() {
		AntBuild build = new AntBuild("cache.xml").run("plain");
		assertTrue(build.log().contains(NLS.bind(Messages.BC_CACHE_CLEARED, "workItemCache")));
		// The message is Ant's own rejection of a nested element that the task does not declare.
		assertTrue(build.fails("unknownType").getMessage().contains("doesn't support the nested \"engineProperty\" element"));
		assertTrue(build.fails("unknownArea").getMessage().contains(NLS.bind(Common.COMMON_NOTFOUND_PROCESSAREA, "Nowhere")));
	}
}
