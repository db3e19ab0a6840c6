package unnamed;

/**
 * One rating tab of a service (its title and count); the service detail passes none.
 */
public class CommentTabDo {
}
