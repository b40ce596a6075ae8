package unnamed;

final class RangeFilter extends BoundedFilter {
    RangeFilter(Class klass, int min, int max) {
        super(klass, min, max);
    }

    @Override
    public boolean matches(int N) {
        return super.matches(N) && N > 4;
    }
}
