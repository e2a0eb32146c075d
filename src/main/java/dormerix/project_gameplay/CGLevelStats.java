package dormerix.project_gameplay;

/**
 * The per-level counters. CGEngine.RestartLevel resets them at each (re)start; no code counts
 * anything per level or reads a count, so there is no counter to hold and Reset has nothing to
 * clear.
 */
public class CGLevelStats
{
    //------------------------------------------------------------------------
    public static void Reset()
    {
    }
}
