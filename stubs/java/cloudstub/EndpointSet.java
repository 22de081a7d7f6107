package cloudstub;

/**
 * Cloud stand-in: the endpoints of one part of the app, kept in a file of that part's own.
 * CloudStub.PARTS lists every set; register() adds the set's endpoints with CloudStub.on(...).
 */
public interface EndpointSet {
	void register(CloudStub cloud);
}
