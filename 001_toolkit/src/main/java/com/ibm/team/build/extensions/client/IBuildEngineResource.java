package com.ibm.team.build.extensions.client;

/**
 * Definition resources of a process area (data sets, languages, libraries, search paths or
 * translators) that build engine property values name, as {@link IBuildDefinitionResource} reads
 * them for build definitions. The implementations come with another product and are loaded by
 * class name.
 * 
 */
public interface IBuildEngineResource extends IBuildDefinitionResource {
}
