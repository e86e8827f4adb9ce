/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.links.internal;

import com.ibm.team.links.common.IReference;
import com.ibm.team.links.common.factory.IReferenceFactory;
import com.ibm.team.links.common.registry.IEndPointDescriptor;
import com.ibm.team.links.common.registry.ILinkTypeRegistry;
import com.ibm.team.repository.common.IItemHandle;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Makes references and end point descriptors. */
public final class Links implements IReferenceFactory, ILinkTypeRegistry {

	public static final Links INSTANCE = new Links();

	private final Map<String, IEndPointDescriptor> descriptors = new ConcurrentHashMap<>();

	@Override
	public IEndPointDescriptor getTargetEndPointDescriptor(String linkTypeId) {
		return descriptors.computeIfAbsent(linkTypeId, id -> () -> id);
	}

	@Override
	public IReference createReferenceToItem(IItemHandle item, String comment) {
		return new Reference(item, null, comment);
	}

	@Override
	public IReference createReferenceFromURI(URI uri, String comment) {
		return new Reference(null, uri, comment);
	}

	private static final class Reference implements IReference {
		private final IItemHandle item;
		private final URI uri;
		private final String comment;

		Reference(IItemHandle item, URI uri, String comment) {
			this.item = item;
			this.uri = uri;
			this.comment = comment;
		}

		@Override
		public String getComment() {
			return comment;
		}

		@Override
		public boolean isItemReference() {
			return item != null;
		}

		@Override
		public IItemHandle getReferencedItem() {
			return item;
		}

		@Override
		public URI getURI() {
			return uri;
		}
	}

	private Links() {
	}
}
